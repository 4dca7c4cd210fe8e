/*
 * Lists comments for a teacher in a paged, pull-to-refresh RecyclerView. The id comes from the
 * fragment arguments under "teacherId" and is sent as the orderId filter. initData posts the page
 * request, appends each parsed comment to the shared datas list and notifies the adapter. Data
 * loads once, when the view is created, rather than on every resume; refresh and retry reset to
 * page 1, and load-more appends the next page.
 */
package com.ralterix.education.jyms_teacher.fragment;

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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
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

public class TeacherCommentFragment extends LazyFragment {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * A 1-based page index, so the first load requests page 1.
     */
    private int page = 1;
    private String teacherId = "";

    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this, getRootView());
        initView();
        // initData must run after initView, which reads teacherId and creates the datas list and
        // adapter that the callback uses.
        initData(page);
    }

    /**
     * 加载数据
     */
    private void initData(final int page) {
        Map<String, Object> values = new HashMap<>();
        // The teacher id is sent under the orderId key, with the page index as a string and a
        // fixed page size of 15.
        values.put("orderId", teacherId);
        values.put("pageIndex", String.valueOf(page));
        values.put("pageSize", 15);
        new OkHttpUtil(getActivity()).post("http://203.0.113.10:80/app/broadcast/listUserCommentInfo", values, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) throws JSONException {
                Log.e("教师评论","=====" + result);
                JSONObject jsonObject = new JSONObject(result);
                // Only errorCode "0" fills the list; other codes show the error view and leave the
                // rows unchanged.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        // Slots: 1 comment id, 2 photo URL, 3 nickname from userInfo, 4 creation
                        // time, 5 comment text.
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(json.getString("id"));
                        javaBean.setJavabean2(json.getString("photo"));
                        JSONObject userInfo = json.getJSONObject("userInfo");
                        javaBean.setJavabean3(userInfo.getString("nickName"));
                        javaBean.setJavabean4(json.getString("createTime"));
                        javaBean.setJavabean5(json.getString("content"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();

                    // An empty first page shows the empty view; an empty later page leaves the
                    // loaded rows and the current view as they are.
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
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private AbsReAdapter<JavaBean> adapter;
    private List<JavaBean> datas;

    private void initView() {
        // Bundle.getString returns null when "teacherId" is absent, and that null then goes into
        // the request map.
        teacherId = getArguments().getString("teacherId");

        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);

        datas = new ArrayList<>();

        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.comment_item) {

            @Override
            public void showData(ViewHolder holder, JavaBean data, int position, boolean isScrolling) {
                CircleImageView comment_item_cir = holder.getView(R.id.comment_item_cir);
                TextView comment_item_tv_name = holder.getView(R.id.comment_item_tv_name);
                TextView comment_item_tv_time = holder.getView(R.id.comment_item_tv_time);
                TextView comment_item_tv_content = holder.getView(R.id.comment_item_tv_content);

                // The photo value is passed to the image loader as it is, with no base URL prefix.
                GlidLoad.CircleImage(getActivity(), data.getJavabean2(), comment_item_cir);
                comment_item_tv_name.setText(data.getJavabean3());
                comment_item_tv_time.setText(data.getJavabean4());
                comment_item_tv_content.setText(data.getJavabean5());
            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });

        // Pull-down clears the rows and reloads page 1; the refresh animation ends after a fixed
        // 2000 ms whenever the response comes.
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
                // Load-more increments page before requesting, so the results are appended after
                // the existing rows.
                page++;
                initData(page);
                refreshLayout.finishLoadMore(2000);
            }
        });

        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error view shows the loading view and repeats the page-1 reload.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(1);
            }
        });


    }

}
