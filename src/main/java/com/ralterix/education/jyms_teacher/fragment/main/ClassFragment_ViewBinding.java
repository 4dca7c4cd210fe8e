/*
 * Wires ClassFragment's six views from the inflated layout and routes clicks on the title-bar
 * right text and the publish button to onViewClicked. The two clickable views are also kept in
 * fields of their own so unbind can detach their listeners. unbind nulls every field and may run
 * only once.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  /**
   * Kept only so unbind can remove this view's click listener, which refers to target.
   */
  private View fgTitleRecyTvRightView;

  private View fgTitleBtnPublishView;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    target.fgTitleRecyTvTitle = Utils.findRequiredViewAsType(source, R.id.fg_title_recy_tv_title, "field 'fgTitleRecyTvTitle'", TextView.class);
    // Found untyped first because the same view both fills the field and receives the listener;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.fg_title_recy_tv_right, "field 'fgTitleRecyTvRight' and method 'onViewClicked'");
    target.fgTitleRecyTvRight = Utils.castView(view, R.id.fg_title_recy_tv_right, "field 'fgTitleRecyTvRight'", TextView.class);
    fgTitleRecyTvRightView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, then passes the
    // clicked view to target.onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgTitleRecyRecycleview = Utils.findRequiredViewAsType(source, R.id.fg_title_recy_recycleview, "field 'fgTitleRecyRecycleview'", RecyclerView.class);
    target.fgTitleRecyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fg_title_recy_refreshLayout, "field 'fgTitleRecyRefreshLayout'", SmartRefreshLayout.class);
    target.fgTitleRecyLoadinglayout = Utils.findRequiredViewAsType(source, R.id.fg_title_recy_loadinglayout, "field 'fgTitleRecyLoadinglayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.fg_title_btn_publish, "field 'fgTitleBtnPublish' and method 'onViewClicked'");
    target.fgTitleBtnPublish = Utils.castView(view, R.id.fg_title_btn_publish, "field 'fgTitleBtnPublish'", Button.class);
    fgTitleBtnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgTitleRecyTvTitle = null;
    target.fgTitleRecyTvRight = null;
    target.fgTitleRecyRecycleview = null;
    target.fgTitleRecyRefreshLayout = null;
    target.fgTitleRecyLoadinglayout = null;
    target.fgTitleBtnPublish = null;

    // Removing the listeners drops their references to the fragment before the view fields are
    // released.
    fgTitleRecyTvRightView.setOnClickListener(null);
    fgTitleRecyTvRightView = null;
    fgTitleBtnPublishView.setOnClickListener(null);
    fgTitleBtnPublishView = null;
  }
}
