/*
 * Shows the signed-in teacher's paid one-to-one course orders in a paged, pull-to-refresh list and
 * lets the teacher enter the live classroom from a row. Each lazy resume, pull-down and retry
 * clears the shared datas list, resets page to 1 and calls initData. initData posts the page
 * request and appends the parsed rows before notifying the adapter, while load-more bumps page and
 * appends the next page. The row button depends on the classStatus code: "2" opens InClassActivity
 * at once, and "1" asks for confirmation and then calls httpUpClass, whose response supplies the
 * class id for the same launch. The LoadingLayout switches between loading, content, empty and
 * error views as responses arrive.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.ticsaas.activities.InClassActivity;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.utils.StringUtil;
import com.ralterix.education.jyms_teacher.view.CircleImageView;
import com.ralterix.education.jyms_teacher.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyClassifyOneFragment extends LazyFragment {

    /**
     * The three view fields are package-private because the binding class assigns them directly
     * during ButterKnife.bind.
     */
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    private String type = "";
    /**
     * Teacher id read from shared preferences in initView and sent as the order filter; it stays
     * empty until initView runs.
     */
    private String userId = "";
    /**
     * Current 1-based page index: reset to 1 on resume, refresh and retry, and incremented by
     * load-more.
     */
    private int page = 1;

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.refresh_class_recycleview);
        // Binding must follow setContentView, since it looks views up in the root view, and must
        // precede initView, which uses the bound fields.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // This runs on every lazy resume, so the list is reloaded from page 1 each time the
        // fragment comes back; clearing first keeps the rows of an earlier load from being
        // duplicated when page 1 is appended again.
        refreshClassLoadinglayout.showLoading();
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData(page);
    }

    /**
     * 加载数据
     */
    private void initData(final int page) {
        // The parameter shadows the page field, so the callback's empty check uses the page this
        // request asked for, even if the field changes before the reply arrives.
        Map<String, Object> values = new HashMap<>();
        // pageIndex is sent as a string while pageSize goes as the integer 15; paymentStatus "1"
        // restricts the orders and the teacher filter uses userId.
        values.put("pageIndex", String.valueOf(page));
        values.put("pageSize", 15);
        values.put("paymentStatus", "1");
        values.put("teacherPackageInfo.teacherInfo.id", userId);
        new OkHttpUtil(getActivity()).post("http://203.0.113.10:80/app/order/listTimeOrderCouponInfo", values, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("学习一对一","======" + result);
                JSONObject jsonObject = new JSONObject(result);
                // Only errorCode "0" counts as success; any other code shows the error view
                // without touching the list, and a missing key makes getString throw JSONException
                // out of onSuccess.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        // Slots filled: 1 order id, 2 student nickname, 3 photo path, 4 class-day
                        // code, 5 live time, 7 order time, 8 coupon count, 9 current class number,
                        // 10 progress, 11 next class date, 12 class status, 13 class id, 14 finish
                        // flag; slot 6 is left unset.
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(json.getString("id"));
                        JSONObject userInfo = json.getJSONObject("userInfo");
                        javaBean.setJavabean2(userInfo.getString("nickName"));
                        javaBean.setJavabean3(userInfo.getString("photo"));
                        javaBean.setJavabean4(json.getString("classDate"));
                        javaBean.setJavabean5(json.getString("liveTime"));
                        javaBean.setJavabean7(json.getString("orderTime"));
                        javaBean.setJavabean8(json.getString("couponNumber"));
                        javaBean.setJavabean9(json.getString("classNumberNow"));
                        javaBean.setJavabean10(json.getString("classProgress"));
                        javaBean.setJavabean11(json.getString("nextClassDate"));
                        javaBean.setJavabean12(json.getString("classStatus"));
                        javaBean.setJavabean13(json.getString("classId"));
                        javaBean.setJavabean14(json.getString("isFinish"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();

                    // An empty first page means no orders and shows the empty view, while an empty
                    // later page only ends paging and leaves the loaded rows and current view as
                    // they are. Example: 20 orders give 15 rows on page 1 and 5 on page 2, and
                    // page 3 returns 0 with no state change.
                    if (jsonArray.length() == 0) {
                        if (page == 1)
                        refreshClassLoadinglayout.showEmpty();
                    }else {
                        refreshClassLoadinglayout.showContent();
                    }
                } else {
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String message) {
                // A network failure shows the error view, whose retry listener reloads from page
                // 1.
                refreshClassLoadinglayout.showError();
            }
        });
    }

    /**
     * datas is handed to the adapter in initView, and every clear or add on it is followed by
     * notifyDataSetChanged so the list and the views stay in step.
     */
    private AbsReAdapter<JavaBean> adapter;
    private List<JavaBean> datas;

    private void initView() {
        // userId is read before any request is made; an absent "id" preference leaves it as the
        // empty string.
        userId = DefaultShared.getStringValue(getActivity(), "id","");

        refreshClassRecycleview.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();

        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.study_item) {

            @Override
            public void showData(ViewHolder holder, final JavaBean data, int position, boolean isScrolling) {
                LinearLayout study_item_ll_more = holder.getView(R.id.study_item_ll_more);
                LinearLayout study_item_ll_one = holder.getView(R.id.study_item_ll_one);
                // Each row uses the one-to-one section of the shared study_item layout and hides
                // the multi-student section.
                study_item_ll_one.setVisibility(View.VISIBLE);
                study_item_ll_more.setVisibility(View.GONE);

                CircleImageView study_item_one_cir = holder.getView(R.id.study_item_one_cir);
                TextView study_item_one_tv_name = holder.getView(R.id.study_item_one_tv_name);
                TextView study_item_one_tv_project = holder.getView(R.id.study_item_one_tv_project);
                TextView study_item_one_tv_from = holder.getView(R.id.study_item_one_tv_from);
                TextView study_item_one_tv_starttime = holder.getView(R.id.study_item_one_tv_starttime);
                TextView study_item_one_tv_ordertime = holder.getView(R.id.study_item_one_tv_ordertime);
                TextView study_item_one_tv_totalnum = holder.getView(R.id.study_item_one_tv_totalnum);
                TextView study_item_one_tv_restnum = holder.getView(R.id.study_item_one_tv_restnum);
                TextView study_item_one_tv_progress = holder.getView(R.id.study_item_one_tv_progress);
                TextView study_item_one_tv_nexttime = holder.getView(R.id.study_item_one_tv_nexttime);
                TextView study_item_one_tv_gotoclass = holder.getView(R.id.study_item_one_tv_gotoclass);

                // The stored photo is a relative path that is joined onto the image server's base
                // URL.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.10:8585/" + data.getJavabean3(), study_item_one_cir);
                study_item_one_tv_name.setText(data.getJavabean2());

                String classDate = data.getJavabean4();
                // classDate is a schedule code: "1" every day, "2" Monday/Wednesday/Friday, "3"
                // Tuesday/Thursday/Saturday; any other value sets no text on the view.
                if ("1".equals(classDate)) {
                    study_item_one_tv_from.setText("每天");
                }else if ("2".equals(classDate)) {
                    study_item_one_tv_from.setText("一三五");
                }else if ("3".equals(classDate)) {
                    study_item_one_tv_from.setText("二四六");
                }

                study_item_one_tv_starttime.setText(data.getJavabean5());
                study_item_one_tv_ordertime.setText("下单时间：" + data.getJavabean7());
                study_item_one_tv_totalnum.setText(data.getJavabean8() + "个");
                // When StringUtil.isNull reports classNumberNow as empty, the row shows 0 instead
                // of the unit alone.
                if (StringUtil.isNull(data.getJavabean9())) {
                    study_item_one_tv_restnum.setText("0个");
                }else {
                    study_item_one_tv_restnum.setText(data.getJavabean9() + "个");
                }

                study_item_one_tv_progress.setText(data.getJavabean10() + "%");
                study_item_one_tv_nexttime.setText(data.getJavabean11());

                String classStatus = data.getJavabean12();

                // Status "2" shows an enabled attend button and "1" an enabled not-started button;
                // any other value shows a disabled finished button.
                if ("2".equals(classStatus)) {
                    study_item_one_tv_gotoclass.setText("上课");
                    study_item_one_tv_gotoclass.setTextColor(Color.parseColor("#405BE5"));
                    study_item_one_tv_gotoclass.setBackgroundResource(R.drawable.theme_line_radius_25);
                    study_item_one_tv_gotoclass.setClickable(true);
                    study_item_one_tv_gotoclass.setEnabled(true);
                } else if ("1".equals(classStatus)) {
                    study_item_one_tv_gotoclass.setText("未开课");
                    study_item_one_tv_gotoclass.setTextColor(Color.parseColor("#27C645"));
                    study_item_one_tv_gotoclass.setBackgroundResource(R.drawable.green_line_radius_25);
                    study_item_one_tv_gotoclass.setClickable(true);
                    study_item_one_tv_gotoclass.setEnabled(true);
                } else {
                    study_item_one_tv_gotoclass.setText("已结课");
                    study_item_one_tv_gotoclass.setTextColor(Color.parseColor("#999999"));
                    study_item_one_tv_gotoclass.setBackgroundResource(R.drawable.gray_line_radius_25);
                    study_item_one_tv_gotoclass.setClickable(false);
                    study_item_one_tv_gotoclass.setEnabled(false);
                }

                // A new listener is set on every bind because holders are recycled, and it reads
                // the status from the bound data, so a click acts on the row as drawn.
                study_item_one_tv_gotoclass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing whenever BaseActivity.isFastClick returns false.
                        if (!BaseActivity.isFastClick()) {
                            return;
                        }
                        // For status 2 the stored class id is used directly; Integer.valueOf
                        // throws NumberFormatException if that id is not numeric.
                        if ("2".equals(data.getJavabean12())) {
                            Log.e("一对一classId","====" + Integer.valueOf(data.getJavabean13()));
                            Log.e("一对一easeId","====" + DefaultShared.getStringValue(getActivity(), "easeId",""));

                            Intent intent = new Intent(getActivity(), InClassActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            // company id at the classroom service
                            bundle.putInt("company_id", 160209);
                            bundle.putInt("class_id", Integer.valueOf(data.getJavabean13()));
                            // user_id and user_sig come from the shared preference keys easeId and
                            // userSig, and are empty strings when those keys are absent.
                            bundle.putString("user_id", DefaultShared.getStringValue(getActivity(), "easeId",""));
                            bundle.putString("user_token","YOUR_USER_TOKEN");
                            bundle.putString("user_sig",DefaultShared.getStringValue(getActivity(), "userSig",""));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if ("1".equals(data.getJavabean12())) {
                            // For status 1 the order id goes to a confirmation dialog, whose
                            // server call starts the class before launching.
                            showInfoDialog(data.getJavabean1());
                        }

                    }
                });


            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        // Pull-down discards all rows and reloads page 1; finishRefresh(2000) ends the animation
        // after a fixed delay, whenever the response arrives.
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                datas.clear();
                adapter.notifyDataSetChanged();

                page = 1;
                initData(page);
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the field before requesting, so page holds the last page
                // asked for.
                page++;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error view repeats the reset-and-reload sequence with the loading
                // view shown.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();

                page = 1;
                initData(1);
            }
        });

    }

    /**
     * 显示弹框
     */
    private void showInfoDialog(final String id) {
        // Confirming calls httpUpClass with the order id; cancelling only dismisses, so nothing is
        // sent.
        new AlertDialog.Builder(getActivity())
                .setTitle("是否上课")
                .setMessage("课程开始之后中途不能点击下课，如遇直播系统未能正常打开，请联系辅导员！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        httpUpClass(id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }


                }).create().show();
    }

    private void httpUpClass(String id) {
        // Tells the server that the class for the order id in the query string is starting, then
        // opens the classroom with the classId the response returns.
        new OkHttpUtil(getActivity()).get("http://203.0.113.10:80/app/order/updateTimeOrderCouponInfo"+"?id="+id, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("教师一对一课程上课前调用接口","===" + result);
                // A body of exactly "-1" is taken as refusal and nothing happens. Any other body
                // must be JSON with a result object holding classId, or JSONException or
                // NumberFormatException is thrown.
                if (!"-1".equals(result)) {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONObject jsonObj2 = jsonObj.getJSONObject("result");

                    Intent intent = new Intent(getActivity(), InClassActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // company id at the classroom service
                    bundle.putInt("company_id", 160209);
                    bundle.putInt("class_id", Integer.valueOf(jsonObj2.getString("classId")));
                    bundle.putString("user_id", DefaultShared.getStringValue(getActivity(), "easeId",""));
                    bundle.putString("user_token","YOUR_USER_TOKEN");
                    bundle.putString("user_sig",DefaultShared.getStringValue(getActivity(), "userSig",""));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            // Failures are silent here, with no message and no state change.
            @Override
            public void onError(String message) {

            }
        });
    }

}
