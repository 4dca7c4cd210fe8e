/*
 * Binds three views from an inflated layout onto fields of StudyClassifyFragment and later clears
 * them. The constructor fills refreshClassRecycleview, refreshClassRefreshLayout and
 * refreshClassLoadinglayout from the source view, and unbind sets those fields back to null.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;

public class StudyClassifyFragment_ViewBinding implements Unbinder {
  private StudyClassifyFragment target;

  @UiThread
  public StudyClassifyFragment_ViewBinding(StudyClassifyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the quoted text
    // names the field in that failure message.
    target.refreshClassRecycleview = Utils.findRequiredViewAsType(source, R.id.refresh_class_recycleview, "field 'refreshClassRecycleview'", RecyclerView.class);
    target.refreshClassRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_refreshLayout, "field 'refreshClassRefreshLayout'", SmartRefreshLayout.class);
    target.refreshClassLoadinglayout = Utils.findRequiredViewAsType(source, R.id.refresh_class_loadinglayout, "field 'refreshClassLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.refreshClassRecycleview = null;
    target.refreshClassRefreshLayout = null;
    target.refreshClassLoadinglayout = null;
  }
}
