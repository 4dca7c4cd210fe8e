/*
 * Loads and shows the details of one order, using a layout chosen by the orderType extra. onCreate
 * reads orderId and orderType from the intent, makes the rating bar ignore touches, and calls one
 * of three loaders. Each loader first shows or hides the layout sections that belong to its kind
 * of order and posts the id to its own endpoint. It then fills the shared header fields and its
 * own fields from the JSON result object. All three loaders report a failed request by switching
 * the loading layout to its error view.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StatusBarCompat;
import com.ralterix.education.jyms_teacher.view.CircleImageView;
import com.ralterix.education.jyms_teacher.view.SimpleRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.orderdetails_img_back)
    ImageView orderdetailsImgBack;
    @BindView(R.id.orderdetails_tv_type)
    TextView orderdetailsTvType;
    @BindView(R.id.orderdetails_tv_number)
    TextView orderdetailsTvNumber;
    @BindView(R.id.orderdetails_tv_ordertime)
    TextView orderdetailsTvOrdertime;
    @BindView(R.id.orderdetails_tv_price)
    TextView orderdetailsTvPrice;
    @BindView(R.id.orderdetails_loadinglayout)
    LoadingLayout orderdetailsLoadinglayout;
    @BindView(R.id.orderdetails_more_tv_project)
    TextView orderdetailsMoreTvProject;
    @BindView(R.id.orderdetails_more_tv_name)
    TextView orderdetailsMoreTvName;
    @BindView(R.id.orderdetails_more_ratingbar)
    SimpleRatingBar orderdetailsMoreRatingbar;
    @BindView(R.id.orderdetails_more_ll)
    LinearLayout orderdetailsMoreLl;
    @BindView(R.id.orderdetails_one_cir)
    CircleImageView orderdetailsOneCir;
    @BindView(R.id.orderdetails_one_tv_name)
    TextView orderdetailsOneTvName;
    @BindView(R.id.orderdetails_one_ll)
    LinearLayout orderdetailsOneLl;
    @BindView(R.id.orderdetails_one_info_tvnum)
    TextView orderdetailsOneInfoTvnum;
    @BindView(R.id.orderdetails_one_info_tvform)
    TextView orderdetailsOneInfoTvform;
    @BindView(R.id.orderdetails_one_info_tvtime)
    TextView orderdetailsOneInfoTvtime;
    @BindView(R.id.orderdetails_one_ll_info)
    LinearLayout orderdetailsOneLlInfo;
    @BindView(R.id.orderdetails_more_info_tvperiods)
    TextView orderdetailsMoreInfoTvperiods;
    @BindView(R.id.orderdetails_more_img)
    ImageView orderdetailsMoreImg;
    @BindView(R.id.orderdetails_more_info_tvname)
    TextView orderdetailsMoreInfoTvname;
    @BindView(R.id.orderdetails_more_info_tvtime)
    TextView orderdetailsMoreInfoTvtime;
    @BindView(R.id.orderdetails_more_info_tvform)
    TextView orderdetailsMoreInfoTvform;
    @BindView(R.id.orderdetails_more_ll_info)
    LinearLayout orderdetailsMoreLlInfo;
    @BindView(R.id.orderdetails_ll_pay)
    LinearLayout llPay;
    @BindView(R.id.orderdetails_coach_info_tvschool)
    TextView tvSchool;
    @BindView(R.id.orderdetails_coach_info_tvproject)
    TextView tvProject;
    @BindView(R.id.orderdetails_coach__info_tvprice)
    TextView tvPrice;
    @BindView(R.id.orderdetails_coach_info_tvduration)
    TextView tvDuration;
    @BindView(R.id.orderdetails_coach_ll_info)
    LinearLayout llCoach;

    /**
     * Both defaults are replaced in onCreate by getStringExtra, which returns null when the extra
     * is missing.
     */
    private String orderId = "";
    private String orderType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);

        setLineVisibility();
        setTitleVisibility();
        StatusBarCompat.translucentStatusBar(this, true);

        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        Log.e("orderType", "=======" + orderType);

        initView();
        // Any orderType other than "1", "2" or "3", null included, starts no request, so the
        // loading layout stays in its initial state.
        if ("1".equals(orderType)) {
            initMoreOrder(orderId);
        } else if ("2".equals(orderType)) {
            initOneOrder(orderId);
        } else if ("3".equals(orderType)) {
            initCoachOrder(orderId);
        }
    }

    private void initView() {
        // Returning true consumes every touch, so the rating bar is display-only and its value
        // comes only from setRating in initMoreOrder.
        orderdetailsMoreRatingbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initMoreOrder(String orderId) {

        // Hides the one-to-one header and info blocks and shows the course blocks; the other
        // loaders toggle the same four sections in their own pattern.
        orderdetailsOneLl.setVisibility(View.GONE);
        orderdetailsOneLlInfo.setVisibility(View.GONE);
        orderdetailsMoreLl.setVisibility(View.VISIBLE);
        orderdetailsMoreLlInfo.setVisibility(View.VISIBLE);

        Map<String, Object> map = new HashMap<>();
        // Every endpoint takes the order id under the key "id"; a null id from the intent is put
        // in as it is.
        map.put("id", orderId);

        new OkHttpUtil(this).post("http://203.0.113.10:80/app/order/findBroadcastOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("一对多订单详情", "====" + result);

                JSONObject jsonObject = new JSONObject(result);
                // A missing key makes getString or getJSONObject throw JSONException, which leaves
                // onSuccess before showContent runs at its end.
                JSONObject resultJson = jsonObject.getJSONObject("result");

                orderdetailsTvType.setText("订单类型：课程订单");
                orderdetailsTvNumber.setText(resultJson.getString("orderNumber"));
                orderdetailsTvOrdertime.setText(resultJson.getString("orderTime"));
                // Here the price comes from needMoney, while the other two loaders read
                // paymentMoney.
                orderdetailsTvPrice.setText("¥" + resultJson.getString("needMoney"));

//                        课程信息：
                JSONObject courseInfo = resultJson.getJSONObject("liveBroadcastInfo");
                // classNumber is shown followed by the unit 期.
                orderdetailsMoreInfoTvperiods.setText(courseInfo.getString("classNumber") + "期");
                // The photo field is a relative path appended to the image server's base address.
                GlidLoad.SetImagView(OrderDetailsActivity.this, "http://203.0.113.10:8585/" + courseInfo.getString("photo"), orderdetailsMoreImg);
                orderdetailsMoreTvName.setText(courseInfo.getString("name"));
                // difficult arrives as a string and is parsed to a float to set the star count.
                orderdetailsMoreRatingbar.setRating(Float.valueOf(courseInfo.getString("difficult")));
                String classType = courseInfo.getString("classType");
                String time = "";
                // A classType of "1", "2" or "3" picks a weekday label; any other value leaves
                // time empty, so the schedule lines show no day label.
                if ("1".equals(classType)) {
                    time = "每天";
                } else if ("2".equals(classType)) {
                    time = "一三五";
                } else if ("3".equals(classType)) {
                    time = "二四六";
                }
                // Builds one line: startTime, 至, endTime, a space, the day label, then
                // liveStartTime and liveEndTime joined by a full-width dash; with classType "2"
                // the inserted label is 一三五.
                orderdetailsMoreInfoTvtime.setText(courseInfo.getString("startTime") + "至" + courseInfo.getString("endTime") + " " + time + courseInfo.getString("liveStartTime") + "－" + courseInfo.getString("liveEndTime"));
                // The form line repeats only the day label.
                orderdetailsMoreInfoTvform.setText(time);

//        科目信息
                JSONObject info = courseInfo.getJSONObject("gradeSubjectInfo");
                orderdetailsMoreTvProject.setText("科目：" + info.getString("subject"));
                // userInfo sits on the order itself, not inside liveBroadcastInfo.
                JSONObject userInfo = resultJson.getJSONObject("userInfo");
                orderdetailsMoreInfoTvname.setText(userInfo.getString("nickName"));

                orderdetailsLoadinglayout.showContent();
            }

            // A failed request shows the error view instead of the fields' layout defaults.
            @Override
            public void onError(String error) {
                orderdetailsLoadinglayout.showError();
            }
        });
    }

    private void initOneOrder(String orderId) {
        // Opposite of initMoreOrder: the one-to-one header and info blocks are shown and the
        // course blocks are hidden.
        orderdetailsOneLl.setVisibility(View.VISIBLE);
        orderdetailsOneLlInfo.setVisibility(View.VISIBLE);
        orderdetailsMoreLl.setVisibility(View.GONE);
        orderdetailsMoreLlInfo.setVisibility(View.GONE);

        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);

        new OkHttpUtil(this).post("http://203.0.113.10:80/app/order/findTimeOrderCouponInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("一对一订单详情", "====" + result);
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJson = jsonObject.getJSONObject("result");

                orderdetailsTvType.setText("订单类型：一对一订单");
                orderdetailsTvNumber.setText(resultJson.getString("orderNumber"));
                orderdetailsTvOrdertime.setText(resultJson.getString("orderTime"));
                orderdetailsTvPrice.setText("¥" + resultJson.getString("paymentMoney"));

                JSONObject pagckage = resultJson.getJSONObject("teacherPackageInfo");
                // classNumbers is shown followed by the unit 课时.
                orderdetailsOneInfoTvnum.setText(pagckage.getString("classNumbers") + "课时");

//                        将数字改为"一三五""二四六"
                String classDate = resultJson.getString("classDate");
                String date = "";
                if ("1".equals(classDate)) {
                    date = "每天";
                } else if ("2".equals(classDate)) {
                    date = "一三五";
                } else if ("3".equals(classDate)) {
                    date = "二四六";
                }
                orderdetailsOneInfoTvform.setText(date);

                JSONObject userInfo = resultJson.getJSONObject("userInfo");
                // Loads the user's photo into the round avatar view, using the same base address
                // prefix as the course images.
                GlidLoad.CircleImage(OrderDetailsActivity.this, "http://203.0.113.10:8585/" + userInfo.getString("photo"), orderdetailsOneCir);

                orderdetailsOneTvName.setText(userInfo.getString("nickName"));
                // The content is shown only after every field above has been read without error.
                orderdetailsLoadinglayout.showContent();
            }

            @Override
            public void onError(String error) {
                orderdetailsLoadinglayout.showError();
            }
        });
    }

    private void initCoachOrder(String orderId) {

        // Keeps the one-to-one header for the avatar and name, but hides its info block, the
        // course blocks and the payment row, and shows the coaching block in their place.
        orderdetailsOneLl.setVisibility(View.VISIBLE);
        orderdetailsOneLlInfo.setVisibility(View.GONE);
        orderdetailsMoreLl.setVisibility(View.GONE);
        orderdetailsMoreLlInfo.setVisibility(View.GONE);
        llPay.setVisibility(View.GONE);
        llCoach.setVisibility(View.VISIBLE);


        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);

        new OkHttpUtil(this).post("http://203.0.113.10:80/app/order/findTimeOrderInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("辅导订单详情", "====" + result);
                // Unlike the other loaders, this one shows the content before parsing, so if a key
                // is missing the screen stays visible and the fields not yet set keep their layout
                // values.
                orderdetailsLoadinglayout.showContent();
                JSONObject jsonObject = new JSONObject(result);
                JSONObject resultJson = jsonObject.getJSONObject("result");

                orderdetailsTvType.setText("订单类型：辅导订单");
                orderdetailsTvOrdertime.setText(resultJson.getString("orderTime"));
                orderdetailsTvNumber.setText(resultJson.getString("orderNumber"));

                String school = resultJson.getString("school");
                // A school value of "1", "2" or "3" maps to primary, middle or high school; any
                // other value leaves tvSchool at its layout text.
                if ("1".equals(school)) {
                    tvSchool.setText("小学");
                } else if ("2".equals(school)) {
                    tvSchool.setText("初中");
                } else if ("3".equals(school)) {
                    tvSchool.setText("高中");
                }

                JSONObject gradeSubjectInfo = resultJson.getJSONObject("gradeSubjectInfo");
                tvProject.setText(gradeSubjectInfo.getString("subject"));

                // The price and duration fill the coaching block; minuteTimes is shown with the
                // minute unit 分.
                tvPrice.setText("¥" + resultJson.getString("paymentMoney"));
                tvDuration.setText(resultJson.getString("minuteTimes") + "分");
                JSONObject userInfo = resultJson.getJSONObject("userInfo");
                // Reuses the one-to-one avatar and name views, which stay visible for this kind of
                // order.
                GlidLoad.CircleImage(OrderDetailsActivity.this, "http://203.0.113.10:8585/" + userInfo.getString("photo"), orderdetailsOneCir);
                orderdetailsOneTvName.setText(userInfo.getString("nickName"));
            }

            @Override
            public void onError(String error) {
                orderdetailsLoadinglayout.showError();
            }
        });
    }

    /**
     * The back image closes the screen without returning a result.
     */
    @OnClick(R.id.orderdetails_img_back)
    public void onViewClicked() {
        finish();
    }
}
