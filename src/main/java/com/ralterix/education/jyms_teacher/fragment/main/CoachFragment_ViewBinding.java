/*
 * Assigns CoachFragment's four view fields from a given root view and sends taps on the order text
 * to onViewClicked. unbind undoes all of this: it clears the fields and removes the click
 * listener.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;

public class CoachFragment_ViewBinding implements Unbinder {
  private CoachFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's own field has been
   * nulled.
   */
  private View fgCoachTvOrderView;

  @UiThread
  public CoachFragment_ViewBinding(final CoachFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name goes into the message.
    target.refreshClassRecycleview = Utils.findRequiredViewAsType(source, R.id.refresh_class_recycleview, "field 'refreshClassRecycleview'", RecyclerView.class);
    target.refreshClassRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_refreshLayout, "field 'refreshClassRefreshLayout'", SmartRefreshLayout.class);
    target.refreshClassLoadinglayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_loadinglayout, "field 'refreshClassLoadinglayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.fg_coach_tv_order, "field 'fgCoachTvOrder' and method 'onViewClicked'");
    target.fgCoachTvOrder = Utils.castView(view, R.id.fg_coach_tv_order, "field 'fgCoachTvOrder'", TextView.class);
    fgCoachTvOrderView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachFragment target = this.target;
    // unbind may run once only; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshClassRecycleview = null;
    target.refreshClassRefreshLayout = null;
    target.refreshClassLoadinglayout = null;
    target.fgCoachTvOrder = null;

    fgCoachTvOrderView.setOnClickListener(null);
    fgCoachTvOrderView = null;
  }
}
