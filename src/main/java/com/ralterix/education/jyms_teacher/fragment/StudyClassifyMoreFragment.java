/*
 * Shows a teacher's one-to-many live class orders as a paged, pull-to-refresh list. initView runs
 * once from onCreateViewLazy: it reads the stored teacher id, creates the datas list and the
 * adapter over it, and wires the refresh, load-more and retry listeners. onResumeLazy,
 * pull-to-refresh and retry each clear datas, reset page to 1 and call initMoreData, while
 * load-more advances page without clearing. initMoreData appends each parsed JavaBean to datas and
 * switches the LoadingLayout among content, empty and error states. Rows with status "1" get a
 * button that starts InClassActivity with the class id and stored user values.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.ralterix.education.jyms_teacher.activity.my.ClassDetailsActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;
import com.ralterix.education.jyms_teacher.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyClassifyMoreFragment extends LazyFragment {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * Backing list shared with the adapter; it holds every page fetched since the last reset.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Item clicks open ClassDetailsActivity only when this equals "2".
     */
    private String type = "";
    private String userId = "";
    /**
     * 1-based page number, reset to 1 on each reload and incremented before each load-more
     * request.
     */
    private int page=1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        // Binding must follow setContentView so the root view already contains the bound ids that
        // initView then uses.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Runs on each lazy resume, so the list is refetched from page 1 rather than kept; it
        // needs initView to have created datas and adapter.
        refreshClassLoadinglayout.showLoading();
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initMoreData(page);
    }

    private void initMoreData(int page) {
        Map<String, Object> map = new HashMap<>();
        // pageIndex is sent as text and pageSize as the number 15; for example, three load-mores
        // after a reset send pageIndex "4".
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", 15);
        // userId is whatever was stored under "id", or "" if nothing was.
        map.put("liveBroadcastInfo.teacherInfo.id", userId);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/order/listBroadcastOrderInfoTeacher", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("学习一对多","======"+response);
                JSONObject jsonObject = new JSONObject(response);
                // Only errorCode "0" counts as success; any other code shows the error state, even
                // over rows from earlier pages.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Fields map as 1 broadcast id, 2 name, 3 photo path, 4 orderTime, 5
                        // couponNumber, 6 classNumberNow, 7 classProgress, 8 nextClassDate, 9
                        // broadcastType, 10 order id, 11 classId, 12 liveNumbers; getString throws
                        // JSONException if a key is absent.
                        JavaBean javaBean = new JavaBean();
                        JSONObject liveBroadcastInfo = object.getJSONObject("liveBroadcastInfo");
                        javaBean.setJavabean1(liveBroadcastInfo.getString("id"));
                        javaBean.setJavabean2(liveBroadcastInfo.getString("name"));
                        javaBean.setJavabean3(liveBroadcastInfo.getString("photo"));
                        javaBean.setJavabean4(object.getString("orderTime"));
                        javaBean.setJavabean5(object.getString("couponNumber"));
                        javaBean.setJavabean6(object.getString("classNumberNow"));
                        javaBean.setJavabean7(object.getString("classProgress"));
                        javaBean.setJavabean8(object.getString("nextClassDate"));
                        javaBean.setJavabean9(liveBroadcastInfo.getString("broadcastType"));
                        javaBean.setJavabean10(object.getString("id"));
                        javaBean.setJavabean11(object.getString("classId"));
                        javaBean.setJavabean12(object.getString("liveNumbers"));
                        datas.add(javaBean);
                    }
                    // Rows are appended rather than replaced, so each page adds to what is already
                    // listed.
                    adapter.notifyDataSetChanged();
                    // Here page is this method's parameter captured by the callback, not the
                    // field; an empty first page shows the empty state, while an empty later page
                    // leaves the state unchanged so earlier rows stay visible.
                    if (jsonArray.length()==0) {
                        if(page==1){
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else{
                        refreshClassLoadinglayout.showContent();
                    }
                }else{
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String msg) {
                // The error state's retry listener, set in initView, reloads from page 1.
                refreshClassLoadinglayout.showError();
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void initView() {
        userId = DefaultShared.getStringValue(getActivity(), "id", "");
        refreshClassRecycleview.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        // showData runs on every bind, including recycled holders, so each branch below sets every
        // view state it touches.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.study_item) {
            @Override
            public void showData(ViewHolder viewHold, final JavaBean data, int position, boolean isScrolling) {
                LinearLayout ll_more = viewHold.getView(R.id.study_item_ll_more);
                LinearLayout ll_one = viewHold.getView(R.id.study_item_ll_one);
                // The item layout holds both a one-to-one and a one-to-many block; this list
                // always shows only the one-to-many block.
                ll_one.setVisibility(View.GONE);
                ll_more.setVisibility(View.VISIBLE);
                ImageView img = viewHold.getView(R.id.study_item_more_img);
                TextView tv_name = viewHold.getView(R.id.study_item_more_tv_name);
                TextView tv_ordertime = viewHold.getView(R.id.study_item_more_tv_ordertime);
                TextView tv_totalperiods = viewHold.getView(R.id.study_item_more_tv_totalperiods);
                TextView tv_restperiods = viewHold.getView(R.id.study_item_more_tv_restperiods);
                TextView tv_people = viewHold.getView(R.id.study_item_more_tv_people);
                TextView tv_progress = viewHold.getView(R.id.study_item_more_tv_progress);
                TextView tv_nexttime = viewHold.getView(R.id.study_item_more_tv_nexttime);
                TextView tv_gotoclass = viewHold.getView(R.id.study_item_more_tv_gotoclass);
                // The photo field is a relative path joined to the server's file base URL.
                GlidLoad.SetRoundTopImagView(getActivity(), "http://203.0.113.1:8585/" + data.getJavabean3(), img);
                tv_people.setText(data.getJavabean12() + "人");
                tv_name.setText(data.getJavabean2());
                tv_ordertime.setText("下单时间：" + data.getJavabean4());
                tv_totalperiods.setText(data.getJavabean5() + "期");
                tv_restperiods.setText(data.getJavabean6() + "期");
                tv_progress.setText(data.getJavabean7() + "%");
                tv_nexttime.setText(data.getJavabean8());
                // broadcastType drives the button: "1" enables "上课", "0" shows a disabled "未开课",
                // and any other value, null included, shows a disabled "已结课".
                if ("1".equals(data.getJavabean9())) {
                    tv_gotoclass.setText("上课");
                    tv_gotoclass.setTextColor(Color.parseColor("#405BE5"));
                    tv_gotoclass.setBackgroundResource(R.drawable.theme_line_radius_25);
                    tv_gotoclass.setClickable(true);
                    tv_gotoclass.setEnabled(true);
                } else if ("0".equals(data.getJavabean9())) {
                    tv_gotoclass.setText("未开课");
                    tv_gotoclass.setTextColor(Color.parseColor("#27C645"));
                    tv_gotoclass.setBackgroundResource(R.drawable.green_line_radius_25);
                    tv_gotoclass.setClickable(false);
                    tv_gotoclass.setEnabled(false);
                } else {
                    tv_gotoclass.setText("已结课");
                    tv_gotoclass.setTextColor(Color.parseColor("#999999"));
                    tv_gotoclass.setBackgroundResource(R.drawable.gray_line_radius_25);
                    tv_gotoclass.setClickable(false);
                    tv_gotoclass.setEnabled(false);
                }
                //班课立即上课
                tv_gotoclass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Proceeds only when BaseActivity.isFastClick() returns true, and the
                        // status is checked again because this listener is attached in all three
                        // states.
                        if (BaseActivity.isFastClick()) {
                            //班课一对多开始上课 status ==1
                            if ("1".equals(data.getJavabean9())) {
                                //1对多上课 需要classId课程ID
                                Log.e("一对多classId", "====" + data.getJavabean11());
                                //1对多上课 需要userId环信userId
                                Log.e("一对多easeId", "====" + DefaultShared.getStringValue(getActivity(), "easeId", ""));
                                //1对多上课 需要userToken的值
                                Log.e("一对多txUserToken", "====" + "***");
                                //1对多上课 需要腾讯云usersig
                                Log.e("一对多userSig", "====" + "***");
                                Intent intent = new Intent(getActivity(), InClassActivity.class);
                                // SINGLE_TOP reuses an InClassActivity already on top instead of
                                // stacking another.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Bundle bundle = new Bundle();
                                bundle.putInt("company_id", 160209); //1对多上课 需要companyId
                                // Integer.valueOf throws NumberFormatException if classId is not a
                                // whole number, for example "12a".
                                bundle.putInt("class_id", Integer.valueOf(data.getJavabean11())); //1对多上课 需要classId课程ID
                                // user_id and user_sig come from the values stored under "easeId"
                                // and "userSig", and are empty strings when absent.
                                bundle.putString("user_id", DefaultShared.getStringValue(getActivity(), "easeId", ""));  //1对多上课 需要userId环信userId
                                bundle.putString("user_token", "YOUR_USER_TOKEN");  //1对多上课 需要userToken的值
                                bundle.putString("user_sig", DefaultShared.getStringValue(getActivity(), "userSig", ""));  //1对多上课 需要腾讯云usersig
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes datas directly, so adapter positions must match the order of
                // datas.
                if ("2".equals(type)) {
                    Intent intent2 = new Intent(getActivity(), ClassDetailsActivity.class);
                    // The classId extra here is the broadcast id (javabean1), not the order's
                    // classId (javabean11).
                    intent2.putExtra("classId", datas.get(position).getJavabean1());
                    intent2.putExtra("type","1");
                    intent2.putExtra("classStatus",datas.get(position).getJavabean9());
                    startActivity(intent2);
                }
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request keeps page 1's rows from being appended after stale
                // ones.
                datas.clear();
                page = 1;
                adapter.notifyDataSetChanged();
                initMoreData(page);
                // The refresh indicator ends after a fixed 2000 ms delay, independent of when the
                // response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request, whatever that request's outcome.
                page++;
                initMoreData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        //加载网络失败重新加载
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reset as onResumeLazy: loading state, cleared list, page 1, then refetch.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                page = 1;
                adapter.notifyDataSetChanged();
                initMoreData(page);
            }
        });

    }
}
