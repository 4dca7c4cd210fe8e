/*
 * Shows a paged list of user comments for one class in a lazily created fragment. initView reads
 * the class id from the arguments and sets up the list, the adapter and the refresh, load-more and
 * retry handlers. initData then posts a page request and appends each parsed comment to the shared
 * datas list that the adapter renders. Refresh and retry clear datas and reset page to 1 before
 * requesting, while load more increments page and appends. The LoadingLayout switches between
 * content, empty and error states according to each response.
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

public class ClassCommentFragment extends LazyFragment {
    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    private AbsReAdapter<JavaBean> adapter;
    private List<JavaBean> datas;

    /**
     * Page number sent as pageIndex, starting at 1; onLoadMore increments it, and refresh or retry
     * sets it back to 1.
     */
    private int page=1;
    /**
     * Filled from the "classId" argument in initView and sent as commentId in every request.
     */
    private String classId="";

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        ButterKnife.bind(this,getRootView());

        // initView must run first because it creates datas and adapter and reads classId, which
        // the request and its callback depend on.
        initView();
        initData(page);
    }

    /**
     * The final page parameter shadows the field, so the callback's empty-page test uses the page
     * value from when this request was made, not any later one.
     */
    private void initData(final int page) {
        Map<String,Object> map=new HashMap<>();
        map.put("commentId",classId);
        map.put("pageIndex",String.valueOf(page));
        // Fifteen comments per page; pageIndex goes as a string while pageSize goes as an integer.
        map.put("pageSize",15);
        new OkHttpUtil(getActivity()).post("http://203.0.113.1:80/app/broadcast/listUserCommentInfo", map, new OkHttpUtil.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) throws JSONException {
                Log.e("教师评论","====="+json);
                JSONObject object=new JSONObject(json);
                // Any errorCode other than "0" shows the error state, and rows already in datas
                // stay in place.
                if ("0".equals(object.getString("errorCode")))
                {
                    JSONArray array=object.getJSONArray("result");
                    for (int i=0;i< array.length();i++)
                    {
                        JSONObject comment= array.getJSONObject(i);
                        JavaBean bean=new JavaBean();
                        // Bean slots: javabean1 id, javabean2 photo path, javabean3 nickname,
                        // javabean4 creation time, javabean5 comment text.
                        bean.setJavabean1(comment.getString("id"));
                        // getString and getJSONObject throw JSONException on a missing key, and
                        // onSuccess passes that exception on to its caller.
                        JSONObject userInfo=comment.getJSONObject("userInfo");
                        bean.setJavabean2(userInfo.getString("photo"));
                        bean.setJavabean3(userInfo.getString("nickName"));
                        bean.setJavabean4(comment.getString("createTime"));
                        bean.setJavabean5(comment.getString("content"));

                        datas.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty first page shows the empty state, while an empty later page leaves
                    // the view unchanged; for example, if page 3 returns [], the rows from pages 1
                    // and 2 stay on screen.
                    if (array.length()==0)
                    {
                        if (page==1)
                        {
                            refreshClassLoadinglayout.showEmpty();
                        }
                    }else {
                        refreshClassLoadinglayout.showContent();
                    }
                }else
                {
                    refreshClassLoadinglayout.showError();
                }
            }

            @Override
            public void onError(String message) {
                refreshClassLoadinglayout.showError();
            }
        });
    }

    private void initView() {
        Bundle bundle=getArguments();
        classId=bundle.getString("classId");

        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshClassRecycleview.setHasFixedSize(true);

        datas=new ArrayList<>();
        adapter=new AbsReAdapter<JavaBean>(refreshClassRecycleview,datas, R.layout.comment_item) {
            @Override
            public void showData(ViewHolder holder, JavaBean bean, int position, boolean isScrolling) {
                TextView name=holder.getView(R.id.comment_item_tv_name);
                TextView time=holder.getView(R.id.comment_item_tv_time);
                TextView content=holder.getView(R.id.comment_item_tv_content);
                CircleImageView cir=holder.getView(R.id.comment_item_cir);
                // The stored photo path is appended to a fixed base URL and loaded as a circular
                // image.
                GlidLoad.CircleImage(getActivity(),"http://203.0.113.1:8585/"+bean.getJavabean2(),cir);
                name.setText(bean.getJavabean3());
                time.setText(bean.getJavabean4());
                content.setText(bean.getJavabean5());

            }
        };
        refreshClassRecycleview.setAdapter(adapter);

        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request keeps the new first page from being appended after
                // stale rows.
                datas.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initData(page);
                // Closes the refresh animation after 2000 ms, independent of when the response
                // arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more does not clear datas, so page 2's rows are appended after page 1's.
                page++;
                initData(page);
                refreshlayout.finishLoadMore(2000);
            }
        });

        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state, then reloads from page 1 into an emptied list.
                refreshClassLoadinglayout.showLoading();
                datas.clear();
                adapter.notifyDataSetChanged();
                page=1;
                initData(1);
            }
        });

    }
}
