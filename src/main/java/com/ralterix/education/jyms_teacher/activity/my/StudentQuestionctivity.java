/*
 * Shows a list screen titled "学生问题" (student questions), built from a RecyclerView inside a
 * SmartRefreshLayout and a LoadingLayout. onCreate sets the layout, binds the views, sets the
 * title, builds the list in initView and then calls initData with the current page. initView fills
 * the list with five default JavaBean items, shows the content state at once and attaches an
 * adapter that uses the student_question_item row layout. Pull-to-refresh and load-more end their
 * indicators after a delay. The retry action switches to the loading state and calls initData for
 * page 1.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

public class StudentQuestionctivity extends BaseActivity {
  /**
   * These three views are filled by ButterKnife.bind in onCreate and are null before that call.
   */
  @BindView(R.id.refresh_class_recycleview)
  RecyclerView refreshClassRecycleview;
  @BindView(R.id.refresh_class_refreshLayout)
  SmartRefreshLayout refreshClassRefreshLayout;
  @BindView(R.id.refresh_class_loadinglayout)
  LoadingLayout refreshClassLoadinglayout;
  /**
   * Item list handed to the adapter in initView.
   */
  private List<JavaBean> datas;
  private AbsReAdapter<JavaBean> adapter;
  /**
   * Page number; it starts at 1 and onCreate passes it to initData.
   */
  private int page = 1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.refresh_class_recycleview);
    // bind must follow setContentView so the three ids exist in the window, and initView must
    // follow bind because it uses the bound fields.
    ButterKnife.bind(this);
    setTitelContent("学生问题");
    initView();
    initData(page);
  }

  private void initView() {
    datas = new ArrayList<>();
    // Adds five default-constructed JavaBean entries, so the list shows five rows as soon as the
    // screen opens.
    for (int i = 0; i < 5; i++) {
      datas.add(new JavaBean());
    }

    // Shows the content state right away instead of starting in the loading state.
    refreshClassLoadinglayout.showContent();

    refreshClassRecycleview.setLayoutManager(new LinearLayoutManager(this));
    // setHasFixedSize tells RecyclerView that changes to the items do not change the
    // RecyclerView's own size.
    refreshClassRecycleview.setHasFixedSize(true);
    adapter = new AbsReAdapter<JavaBean>(refreshClassRecycleview, datas, R.layout.student_question_item) {

      @Override
      public void showData(ViewHolder holder, JavaBean javaBean, int position, boolean isScrolling) {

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
        // finishRefresh(2000) ends the refresh indicator 2000 ms after the pull; the load-more
        // listener below does the same for its footer.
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
        // Switches to the loading view before asking for page 1 again, so a retry always restarts
        // from the first page.
        refreshClassLoadinglayout.showLoading();
        initData(1);
      }
    });
  }

  private void initData(int pageNum) {
  }
}
