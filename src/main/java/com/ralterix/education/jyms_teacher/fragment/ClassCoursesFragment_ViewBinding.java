/*
 * Connects ClassCoursesFragment's two bound views for ButterKnife. The constructor finds the list
 * and loading layout by id in the inflated root and assigns them to the fragment's fields, failing
 * on a missing view or a wrong type; unbind nulls both fields and the target.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;

public class ClassCoursesFragment_ViewBinding implements Unbinder {
  private ClassCoursesFragment target;

  @UiThread
  public ClassCoursesFragment_ViewBinding(ClassCoursesFragment target, View source) {
    this.target = target;

    target.recycleviewRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview_recycleview, "field 'recycleviewRecycleview'", RecyclerView.class);
    target.recycleviewLoadinglayout = Utils.findRequiredViewAsType(source, R.id.recycleview_loadinglayout, "field 'recycleviewLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCoursesFragment target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewRecycleview = null;
    target.recycleviewLoadinglayout = null;
  }
}
