/*
 * Shows a paged list of system notices for the teacher whose id is stored under key "id", with
 * pull-to-refresh, load-more and retry. initView builds the adapter over the shared datas list and
 * wires the three triggers. Each trigger sets page and calls initData, which posts a request for
 * 15 rows and appends the parsed rows to datas before notifying the adapter. The LoadingLayout
 * switches among content, empty and error states according to the response.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.activity.BaseActivity;
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.DefaultShared;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;

    /**
     * Page to request, starting at 1. Refresh and retry reset it to 1, and load-more increments
     * it.
     */
    private int page = 1;
    /**
     * List shared with the adapter. initView creates it, and every successful response appends to
     * it.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this);

        setTitelContent("系统通知");

        // initView must run first, because it creates datas and adapter, which the request
        // callback writes into.
        initView();
        initData(page);
    }

    /**
     * Requests one page and appends its rows but never clears datas, so callers that restart at
     * page 1 clear the list first. The page parameter shadows the field, so the check in the
     * callback uses the value passed in at call time.
     */
    private void initData(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", 15);
        // Sends an empty string if no id has been stored.
        map.put("teacherInfo.id", DefaultShared.getStringValue(this, "id", ""));
        new OkHttpUtil(this).post("http://203.0.113.1:80/app/teacher/findSysMessageListByTeacherInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) throws JSONException {
                // Only errorCode "0" is treated as success. Any other code shows the error view,
                // and its rows are not read.
                JSONObject object = new JSONObject(json);
                if ("0".equals(object.getString("errorCode"))) {
                    JSONArray array = object.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        // The bean slots hold id, title and text in slots 1 to 3. showData reads
                        // slots 2 and 3.
                        JavaBean bean = new JavaBean();
                        bean.setJavabean1(object1.getString("id"));
                        bean.setJavabean2(object1.getString("title"));
                        bean.setJavabean3(object1.getString("text"));
                        datas.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty page after the first changes neither the rows nor the state. For
                    // example, page 3 returning [] leaves pages 1 and 2 on screen.
                    if (array.length() == 0) {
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
            public void onError(String error) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        refreshClassRecycleview.setHasFixedSize(true);
        datas = new ArrayList<>();
        // The adapter reads the same datas instance, so changes to the list appear once
        // notifyDataSetChanged is called.
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.message_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean item, int position, boolean isScrolling) {
                TextView title = holder.getView(R.id.message_tv_title);
                TextView content = holder.getView(R.id.message_tv_content);
                title.setText(item.getJavabean2());
                content.setText(item.getJavabean3());
            }
        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every item opens OrderActivity whatever its position, and no item data is passed
                // along.
                Intent intent = new Intent(MessageActivity.this, OrderActivity.class);
                startActivity(intent);
            }
        });
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the list first so that page 1 does not get appended after the old rows.
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // Ends the refresh animation after 2000 ms, whether or not the request has
                // completed by then.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before the request and is not rolled back if the request
                // fails.
                page++;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state, then restarts from an empty list at page 1, the same
                // way a refresh does.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
            }
        });
    }
}
