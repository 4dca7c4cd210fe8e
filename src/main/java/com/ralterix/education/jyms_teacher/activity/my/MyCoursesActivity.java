/*
 * Shows the teacher's course list: a RecyclerView with five JavaBean items created locally, where
 * each row hides its status image. A title-bar button opens StudentQuestionctivity, and tapping
 * any row opens ClassDetailsActivity. onCreate binds the views, sets the title and builds
 * everything in initView, then calls initData with the page field. Pull-to-refresh and load-more
 * only close their indicators after a delay. The loading layout's retry shows the loading state
 * and calls initData with page 1.
 */
package com.ralterix.education.jyms_teacher.activity.my;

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
import com.ralterix.education.jyms_teacher.adapter.AbsReAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCoursesActivity extends BaseActivity {


    @BindView(R.id.refresh_class_recycleview)
    RecyclerView refreshClassRecycleview;
    @BindView(R.id.refresh_class_refreshLayout)
    SmartRefreshLayout refreshClassRefreshLayout;
    @BindView(R.id.refresh_class_loadinglayout)
    LoadingLayout refreshClassLoadinglayout;
    /**
     * This is the adapter's backing list. The five entries added in initView carry no fields, and
     * showData never reads them.
     */
    private List<JavaBean> datas;
    private AbsReAdapter<JavaBean> adapter;
    private TextView tv_right;
    /**
     * Passed to initData from onCreate. Nothing in this class changes it, so it stays 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_class_recycleview);
        // Binding must come after setContentView so that the ids exist, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        setTitelContent("我的课程");
        initView();
        initData(page);
    }

    private void initView() {
        // The shared title bar's right-hand text is made visible and used as the entry to the
        // student questions screen.
        tv_right = findViewById(R.id.title_tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("学生问题");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCoursesActivity.this,StudentQuestionctivity.class);
                startActivity(intent);
            }
        });
        // Five loop passes give five rows, for example positions 0 to 4, each drawn from
        // oneonmany_item.
        datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            JavaBean javaBean = new JavaBean();
            datas.add(javaBean);
        }
        // Content is shown straight away because the rows come from the local list, not from a
        // load.
        refreshClassLoadinglayout.showContent();
        refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip re-measuring.
        refreshClassRecycleview.setHasFixedSize(true);
        adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.oneonmany_item) {
            @Override
            public void showData(ViewHolder viewHolder, JavaBean bean, int position, boolean isScrolling) {
                ImageView imgStatus = viewHolder.getView(R.id.oneonmany_img_stauts);
                imgStatus.setVisibility(View.GONE);
            }

        };
        refreshClassRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbsReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position is not passed on, so every row opens the same details screen.
                Intent intent = new Intent(MyCoursesActivity.this, ClassDetailsActivity.class);
                startActivity(intent);
            }
        });
        refreshClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner stops after 2000 ms without reloading the list. The load-more footer
                // below does the same.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshClassRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
        refreshClassLoadinglayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown first, and initData is then asked for page 1.
                refreshClassLoadinglayout.showLoading();
                initData(1);

            }
        });
    }



    private void initData(int page) {

    }
}
