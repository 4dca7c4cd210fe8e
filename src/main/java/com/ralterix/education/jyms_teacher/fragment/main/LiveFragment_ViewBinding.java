/*
 * Assigns LiveFragment's tab layout and pager fields from a root view and nulls them again in
 * unbind.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.fgStudyTablayout = Utils.findRequiredViewAsType(source, R.id.fg_study_tablayout, "field 'fgStudyTablayout'", TabLayout.class);
    target.fgStudyViewPage = Utils.findRequiredViewAsType(source, R.id.fg_study_viewPage, "field 'fgStudyViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgStudyTablayout = null;
    target.fgStudyViewPage = null;
  }
}
