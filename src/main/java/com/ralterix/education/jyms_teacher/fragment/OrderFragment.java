/*
 * Shows a teacher's order list filtered by a payment status, fetched with one POST request and
 * rendered as cards. newInstance stores the status in the arguments. onCreateViewLazy inflates and
 * binds the views, runs initView to read the status and wire the list, adapter and listeners, then
 * calls initData. Response rows go into the shared datas list behind the adapter, and the
 * LoadingLayout switches between content, empty and error states. Pull-to-refresh clears and
 * refetches, the retry button refetches, and tapping a row opens the order details screen.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.activity.my.OrderDetailsActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends LazyFragment {


    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * The adapter and datas share one list, so rows added to or cleared from datas only appear
     * after notifyDataSetChanged.
     */
    private AbsReAdapter<JavaBean> adapter;
    private List<JavaBean> datas;
    /**
     * Payment status sent as paymentStatus; filled from the "type" argument in initView.
     */
    private String type = "";
    /**
     * Starts at 1 and is reset to 1 on refresh; inside initData it only picks the empty state.
     */
    private int page = 1;

    /**
     * Keeps the status in the argument Bundle so initView can read it back through getArguments().
     */
    public static OrderFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        OrderFragment sampleFragment = new OrderFragment();
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        // Views must be bound before initView touches them, and initView must run before initData
        // because it creates datas and the adapter that the callback fills.
        ButterKnife.bind(this, getRootView());
        initView();
        initData(page);
    }

    /**
     * Posts the teacher id stored under "id" in DefaultShared (empty if absent) and the status,
     * then maps each result row into a JavaBean: javabean1 id, 2 order number, 3 order time, 4
     * payment money, 5 user nickname, 6 user photo path, 7 order type. The page argument is not
     * sent with the request; it only decides whether zero rows show the empty view.
     */
    private void initData(final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("teacherInfo.id", DefaultShared.getStringValue(getActivity(), "id", ""));
        params.put("paymentStatus", type);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/order/listOrderInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("订单列表" + type, "====" + result);
                JSONObject jo = new JSONObject(result);
                // Any errorCode other than "0" shows the error state and leaves the list
                // untouched.
                if ("0".equals(jo.getString("errorCode"))) {
                    JSONArray ja = jo.getJSONArray("result");
                    JSONObject jo1;
                    JavaBean bean;
                    for (int i = 0; i < ja.length(); i++) {
                        jo1 = ja.getJSONObject(i);
                        bean = new JavaBean();
                        bean.setJavabean1(jo1.getString("id"));
                        bean.setJavabean2(jo1.getString("orderNumber"));
                        bean.setJavabean3(jo1.getString("orderTime"));
                        bean.setJavabean4(jo1.getString("paymentMoney"));
                        // Each row must carry a userInfo object with nickName and photo;
                        // org.json's getJSONObject and getString throw JSONException when a key is
                        // missing.
                        JSONObject userInfo = jo1.getJSONObject("userInfo");
                        bean.setJavabean5(userInfo.getString("nickName"));
                        bean.setJavabean6(userInfo.getString("photo"));
                        bean.setJavabean7(jo1.getString("orderType"));
                        datas.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // Zero rows on page 1 show the empty view; zero rows on any later page leave
                    // the current state as it is.
                    if (ja.length() == 0) {
                        if (page == 1) {
                            refreshClassLoadinglayout.showEmpty();
                        }
                    } else {
                        refreshClassLoadinglayout.showContent();
                    }
                } else {
                    refreshClassLoadinglayout.showError();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String e) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        type = getArguments().getString("type");
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.order_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean item, int position, boolean isScrolling) {
                TextView order_item_tv_type = holder.getView(R.id.order_item_tv_type);
                TextView order_item_tv_number = holder.getView(R.id.order_item_tv_number);
                TextView order_item_tv_time = holder.getView(R.id.order_item_tv_time);
                TextView order_item_tv_price = holder.getView(R.id.order_item_tv_price);
                TextView order_item_tv_name = holder.getView(R.id.order_item_tv_name);
                CircleImageView order_item_cir = holder.getView(R.id.order_item_cir);
                // Type codes "1", "2" and "3" map to course, one-to-one and tutoring labels; any
                // other code sets no text on the type view.
                String order_type = item.getJavabean7();
                if ("1".equals(order_type)) {
                    order_item_tv_type.setText("订单类型：课程订单");
                } else if ("2".equals(order_type)) {
                    order_item_tv_type.setText("订单类型：一对一订单");
                } else if ("3".equals(order_type)) {
                    order_item_tv_type.setText("订单类型：辅导订单");
                }
                order_item_tv_number.setText(item.getJavabean2());
                order_item_tv_time.setText(item.getJavabean3());
                order_item_tv_price.setText("¥" + item.getJavabean4());
                order_item_tv_name.setText(item.getJavabean5());
                // The photo value is a relative path appended to the image server's base URL and
                // loaded as a circular image.
                GlidLoad.CircleImage(getActivity(), "http://203.0.113.1:8585/" + item.getJavabean6(), order_item_cir);
            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (BaseActivity.isFastClick()) {
                    Intent i=new Intent(getActivity(),OrderDetailsActivity.class);
                    // The order id and type code go to the details screen as the extras "orderId"
                    // and "orderType".
                    i.putExtra("orderId",datas.get(position).getJavabean1());
                    i.putExtra("orderType",datas.get(position).getJavabean7());
                    startActivity(i);
                }
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying before the request empties the list at once, so the new
                // rows are not appended to the old ones.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // Ends the refresh animation after a fixed 2000 ms delay rather than when the
                // request returns.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always requests page 1 and shows the loading state until the callback
                // replaces it.
                refreshClassLoadinglayout.showLoading();
                initData(1);
            }
        });
    }
}
