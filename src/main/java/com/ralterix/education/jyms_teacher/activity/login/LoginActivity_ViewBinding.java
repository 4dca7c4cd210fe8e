/*
 * Connects a LoginActivity to its layout. The constructor looks up eight views in the source view
 * and stores them in the activity's fields. Clicks on six of them go to the activity's single
 * onViewClicked method. Each of those six clickable views is also kept in a field here, so unbind
 * can detach its listener later. unbind may run only once after construction; a second call throws
 * because target is already null.
 */
package com.ralterix.education.jyms_teacher.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, which is also how a second unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * These six fields keep the clickable views only so unbind can remove their listeners; the
   * activity's own view fields are nulled separately.
   */
  private View view2131231177;

  private View view2131231178;

  private View view2131231176;

  private View view2131231174;

  private View view2131231173;

  private View view2131231175;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not an
    // EditText, so a layout missing either field fails here rather than on first use.
    target.loginEtName = Utils.findRequiredViewAsType(source, R.id.login_et_name, "field 'loginEtName'", EditText.class);
    target.loginEtPsd = Utils.findRequiredViewAsType(source, R.id.login_et_psd, "field 'loginEtPsd'", EditText.class);
    // The one local view is cast into the activity field, remembered for unbind and given the
    // listener; the description string only appears in error messages.
    view = Utils.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onViewClicked'");
    target.loginTvLogin = Utils.castView(view, R.id.login_tv_login, "field 'loginTvLogin'", TextView.class);
    view2131231177 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. All six listeners call the same onViewClicked, which has to tell the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_regist, "field 'loginTvRegist' and method 'onViewClicked'");
    target.loginTvRegist = Utils.castView(view, R.id.login_tv_regist, "field 'loginTvRegist'", TextView.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_forgetpsd, "field 'loginTvForgetpsd' and method 'onViewClicked'");
    target.loginTvForgetpsd = Utils.castView(view, R.id.login_tv_forgetpsd, "field 'loginTvForgetpsd'", TextView.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_wx, "field 'loginLlWx' and method 'onViewClicked'");
    target.loginLlWx = Utils.castView(view, R.id.login_ll_wx, "field 'loginLlWx'", LinearLayout.class);
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_qq, "field 'loginLlQq' and method 'onViewClicked'");
    target.loginLlQq = Utils.castView(view, R.id.login_ll_qq, "field 'loginLlQq'", LinearLayout.class);
    view2131231173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_zfb, "field 'loginLlZfb' and method 'onViewClicked'");
    target.loginLlZfb = Utils.castView(view, R.id.login_ll_zfb, "field 'loginLlZfb'", LinearLayout.class);
    view2131231175 = view;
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
    // Reads target into a local before clearing the field, so the activity's views can still be
    // nulled below.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtName = null;
    target.loginEtPsd = null;
    target.loginTvLogin = null;
    target.loginTvRegist = null;
    target.loginTvForgetpsd = null;
    target.loginLlWx = null;
    target.loginLlQq = null;
    target.loginLlZfb = null;

    // Removing each listener releases the anonymous class that refers back to the activity.
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131231173.setOnClickListener(null);
    view2131231173 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
  }
}
