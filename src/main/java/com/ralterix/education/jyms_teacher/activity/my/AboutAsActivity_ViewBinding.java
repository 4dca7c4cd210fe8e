/*
 * Wires AboutAsActivity to its layout: the constructor finds each required view by id, stores it
 * in the activity's fields, and attaches click listeners to the three clickable views that all
 * forward to onViewClicked. Those clickable views are also kept here so unbind can detach their
 * listeners after it clears the activity's fields; unbind may succeed only once.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class AboutAsActivity_ViewBinding implements Unbinder {
  private AboutAsActivity target;

  private View aboutLlCallView;

  private View aboutTvFwxyView;

  private View aboutTvYszcView;

  @UiThread
  public AboutAsActivity_ViewBinding(AboutAsActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAsActivity_ViewBinding(final AboutAsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw an exception naming the field when the id
    // is absent or the view has another type, so a layout that drops one of these ids fails here
    // at bind time.
    target.aboutTvVersion = Utils.findRequiredViewAsType(source, R.id.about_tv_version, "field 'aboutTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_ll_call, "field 'aboutLlCall' and method 'onViewClicked'");
    target.aboutLlCall = Utils.castView(view, R.id.about_ll_call, "field 'aboutLlCall'", LinearLayout.class);
    aboutLlCallView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable step has run on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv_fwxy, "field 'aboutTvFwxy' and method 'onViewClicked'");
    target.aboutTvFwxy = Utils.castView(view, R.id.about_tv_fwxy, "field 'aboutTvFwxy'", TextView.class);
    aboutTvFwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv_yszc, "field 'aboutTvYszc' and method 'onViewClicked'");
    target.aboutTvYszc = Utils.castView(view, R.id.about_tv_yszc, "field 'aboutTvYszc'", TextView.class);
    aboutTvYszcView = view;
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
    AboutAsActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutTvVersion = null;
    target.aboutLlCall = null;
    target.aboutTvFwxy = null;
    target.aboutTvYszc = null;

    // The views kept in this object are used here because the activity's own fields were just
    // cleared.
    aboutLlCallView.setOnClickListener(null);
    aboutLlCallView = null;
    aboutTvFwxyView.setOnClickListener(null);
    aboutTvFwxyView = null;
    aboutTvYszcView.setOnClickListener(null);
    aboutTvYszcView = null;
  }
}
