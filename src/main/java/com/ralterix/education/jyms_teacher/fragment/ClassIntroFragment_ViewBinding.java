/*
 * Binds ClassIntroFragment's single TextView by id for ButterKnife and clears it in unbind. A
 * missing view or one of the wrong type makes the constructor fail.
 */
package com.ralterix.education.jyms_teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class ClassIntroFragment_ViewBinding implements Unbinder {
  private ClassIntroFragment target;

  @UiThread
  public ClassIntroFragment_ViewBinding(ClassIntroFragment target, View source) {
    this.target = target;

    target.fgIntroTv = Utils.findRequiredViewAsType(source, R.id.fg_intro_tv, "field 'fgIntroTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any second unbind call throw.
    this.target = null;

    target.fgIntroTv = null;
  }
}
