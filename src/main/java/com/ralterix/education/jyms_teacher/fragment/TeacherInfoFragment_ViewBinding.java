/*
 * Fills the three profile TextViews of TeacherInfoFragment from the inflated layout and nulls them
 * on unbind, following the same one-shot target pattern as the other bindings.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
  private TeacherInfoFragment target;

  @UiThread
  public TeacherInfoFragment_ViewBinding(TeacherInfoFragment target, View source) {
    this.target = target;

    // Throws if any id is absent from source or its view is not a TextView, so the layout must
    // contain all three.
    target.fgOneInfoTvJsjj = Utils.findRequiredViewAsType(source, R.id.fg_one_info_tv_jsjj, "field 'fgOneInfoTvJsjj'", TextView.class);
    target.fgOneInfoTvJxnr = Utils.findRequiredViewAsType(source, R.id.fg_one_info_tv_jxnr, "field 'fgOneInfoTvJxnr'", TextView.class);
    target.fgOneInfoTvJxmb = Utils.findRequiredViewAsType(source, R.id.fg_one_info_tv_jxmb, "field 'fgOneInfoTvJxmb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInfoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgOneInfoTvJsjj = null;
    target.fgOneInfoTvJxnr = null;
    target.fgOneInfoTvJxmb = null;
  }
}
