/*
 * Shows the signed-in teacher's broadcast courses with authStatus 0 as a paged list, with
 * pull-to-refresh, load-more and a retry view. onCreate binds the views, builds the list and
 * adapter in initView, then asks for page 1. initData posts the page query, and its callback
 * appends the parsed rows to datas, which the adapter reads directly. The page field is shared by
 * every path: refresh and retry clear the list and reset it to 1, load-more increments it, and a
 * failed later page rolls it back. Tapping a row opens ClassDetailsActivity with that row's id.
 */
package com.ralterix.education.jyms_teacher.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.activity.my.ClassDetailsActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.GlidLoad;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
  未审核
 */

public class ToAuditActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter: initData appends to it and refresh or retry clear it,
     * each followed by notifyDataSetChanged so the view matches the list.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    /**
     * Number of the page last requested; starts at 1 and is read by load-more to compute the next
     * page.
     */
    private int page = 1;
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        // Binding must follow setContentView, since the bound fields are looked up in that layout
        // and initView uses them.
        ButterKnife.bind(this);
        setTitelContent("待审核");
        // initView must run before initData because the request callback writes into datas and
        // adapter, which initView creates.
        initView();
        initData(page);
    }

    private void initData(final int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        // pageIndex is sent as a string while pageSize is an integer; each page holds up to 15
        // rows.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", 15);
        // Filters by the teacher id stored under key "id", with an empty fallback when none is
        // stored.
        params.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));
        params.put("authStatus", "0");
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/broadcast/listLiveBroadcastInfo", params, new OkHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String value) throws JSONException {
                JSONObject jsonObject = new JSONObject(value);
                String errorCode = jsonObject.getString("errorCode");
                if ("0".equals(errorCode)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsons = jsonArray.getJSONObject(i);
                        // Slots map as 1 id (used on click), 2 name, 3 photo path, 4 applicants, 5
                        // class count, 6 create time, 7 broadcast type (not displayed), 8 price.
                        // getString throws JSONException on a missing key, and rows parsed earlier
                        // in the same page stay added.
                        JavaBean javaBean = new JavaBean();
                        javaBean.setJavabean1(jsons.getString("id"));
                        javaBean.setJavabean2(jsons.getString("name"));
                        javaBean.setJavabean3(jsons.getString("photo"));
                        javaBean.setJavabean4(jsons.getString("applicantsNumber"));
                        javaBean.setJavabean5(jsons.getString("classNumber"));
                        javaBean.setJavabean6(jsons.getString("createTime"));
                        javaBean.setJavabean7(jsons.getString("broadcastType"));
                        javaBean.setJavabean8(jsons.getString("price"));
                        datas.add(javaBean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty result shows the empty view only on page 1; an empty later page,
                    // for example page 3 after two full pages, leaves the current rows and layout
                    // state unchanged.
                    if (jsonArray.length() == 0) {
                        if (pageIndex == 1) {
                            refreshClassLoadinglayout.showEmpty();
                        }
                    } else {
                        refreshClassLoadinglayout.showContent();
                    }
                } else {
                    // A non-zero errorCode shows the error view on any page, even when rows from
                    // earlier pages are still in datas.
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String value) {
                refreshClassLoadinglayout.showError();
                // A failed later page is asked for again by the next load-more.
                if (pageIndex > 1) {
                    // For example, if page 3 fails, page drops to 2 and the next load-more
                    // requests 3 again; a failed page 1 keeps page at 1.
                    page = pageIndex - 1;
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void initView() {
        datas = new ArrayList<>();
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        refreshClassRecycleview.setHasFixedSize(true);
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.oneonmany_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean javaBean, int position, boolean isScrolling) {
                ImageView img_stauts = holder.getView(R.id.oneonmany_img_stauts);
                ImageView oneomany_item_img = holder.getView(R.id.oneomany_item_img);
                TextView oneonmany_item_tv_name = holder.getView(R.id.oneonmany_item_tv_name);
                TextView oneonmany_item_tv_num = holder.getView(R.id.oneonmany_item_tv_num);
                TextView oneonmany_item_tv_periods = holder.getView(R.id.oneonmany_item_tv_periods);
                TextView oneonmany_item_tv_time = holder.getView(R.id.oneonmany_item_tv_time);
                TextView oneonmany_item_tv_price = holder.getView(R.id.oneonmany_item_tv_price);
                img_stauts.setImageResource(R.mipmap.daishenhe);
                oneonmany_item_tv_name.setText(javaBean.getJavabean2());
                oneonmany_item_tv_num.setText("课程人数：" + javaBean.getJavabean4() + "人");
                oneonmany_item_tv_periods.setText("课程期数：" + javaBean.getJavabean5() + "期");
                oneonmany_item_tv_time.setText(javaBean.getJavabean6());
                oneonmany_item_tv_price.setText("¥" + javaBean.getJavabean8());
                // The photo slot is appended to a fixed server prefix, so the server must return a
                // path relative to it.
                GlidLoad.SetRoundImagView(ToAuditActivity.this, "http://203.0.113.1:8585/" + javaBean.getJavabean3(), oneomany_item_img);
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //课程详情
                Intent intent = new Intent(ToAuditActivity.this, ClassDetailsActivity.class);
                // position indexes datas directly, which works because the adapter was built over
                // this same list.
                intent.putExtra("classId", datas.get(position).getJavabean1());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows are cleared and the adapter notified before the new request, so old rows
                // are not shown mixed with the new page 1 results.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // The indicator closes after a fixed 2000 ms delay, whenever the request returns;
                // load-more closes its indicator the same way.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter advances before the request, so page names the last page requested
                // until that page fails.
                page = page + 1;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });

        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the layout to its loading view before the reload below.
                refreshClassLoadinglayout.showLoading();
                // Retry starts again from page 1, as the refresh does.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(1);
            }
        });
    }
}
