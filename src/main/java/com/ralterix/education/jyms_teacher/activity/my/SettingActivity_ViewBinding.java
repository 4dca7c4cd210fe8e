/*
 * Binds the settings screen's views into the fields of a SettingActivity and sends clicks on five
 * of them to its single onViewClicked handler. The constructor finds each view by resource id
 * under a root view and casts it to the field's type. For each clickable view it also installs a
 * DebouncingOnClickListener and keeps that view in a private field of its own. unbind can succeed
 * only once: it clears the activity's fields, then removes the listeners through those kept views,
 * so the views stop holding the activity.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Holds the view found at R.id.setting_ll_wifi so unbind can remove its click listener after the
   * activity's field is nulled; the next four fields do the same for the cache, version and about
   * rows and the exit text.
   */
  private View view2131231519;

  private View view2131231517;

  private View view2131231518;

  private View view2131231516;

  private View view2131231521;

  /**
   * Searches the activity's whole window decor view, so it must run after setContentView, or the
   * required lookups find nothing and throw.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.settingImgWifi = Utils.findRequiredViewAsType(source, R.id.setting_img_wifi, "field 'settingImgWifi'", ImageView.class);
    // Clickable views are found as a plain View first, because the same reference is needed for
    // the typed field, the kept field and the listener.
    view = Utils.findRequiredView(source, R.id.setting_ll_wifi, "field 'settingLlWifi' and method 'onViewClicked'");
    target.settingLlWifi = Utils.castView(view, R.id.setting_ll_wifi, "field 'settingLlWifi'", LinearLayout.class);
    view2131231519 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick; all five
    // listeners call the same onViewClicked, passing the clicked view so the handler can tell the
    // rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.settingTvCache = Utils.findRequiredViewAsType(source, R.id.setting_tv_cache, "field 'settingTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_ll_cache, "field 'settingLlCache' and method 'onViewClicked'");
    target.settingLlCache = Utils.castView(view, R.id.setting_ll_cache, "field 'settingLlCache'", LinearLayout.class);
    view2131231517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.settingTvVersion = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'settingTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_ll_version, "field 'settingLlVersion' and method 'onViewClicked'");
    target.settingLlVersion = Utils.castView(view, R.id.setting_ll_version, "field 'settingLlVersion'", LinearLayout.class);
    view2131231518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_about, "field 'settingLlAbout' and method 'onViewClicked'");
    target.settingLlAbout = Utils.castView(view, R.id.setting_ll_about, "field 'settingLlAbout'", LinearLayout.class);
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The exit entry is bound as a TextView rather than a LinearLayout row, but it is wired to the
    // same handler.
    view = Utils.findRequiredView(source, R.id.setting_tv_exit, "field 'settingTvExit' and method 'onViewClicked'");
    target.settingTvExit = Utils.castView(view, R.id.setting_tv_exit, "field 'settingTvExit'", TextView.class);
    view2131231521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to the view tree.
    target.settingImgWifi = null;
    target.settingLlWifi = null;
    target.settingTvCache = null;
    target.settingLlCache = null;
    target.settingTvVersion = null;
    target.settingLlVersion = null;
    target.settingLlAbout = null;
    target.settingTvExit = null;

    // Listeners are removed through the kept views, because the matching fields on target were
    // already nulled above.
    view2131231519.setOnClickListener(null);
    view2131231519 = null;
    view2131231517.setOnClickListener(null);
    view2131231517 = null;
    view2131231518.setOnClickListener(null);
    view2131231518 = null;
    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
  }
}
