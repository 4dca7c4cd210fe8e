/*
 * Connects a RegisterActivity to its layout. Six views are looked up in the source view and stored
 * in the activity's fields, and the code view and the confirm view both send clicks to
 * onViewClicked. Those two clickable views are also kept here, so unbind can remove their
 * listeners. unbind clears the activity's fields and the listeners, and throws if called a second
 * time.
 */
package com.ralterix.education.jyms_teacher.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach the listeners from the code view and the confirm view.
   */
  private View view2131231421;

  private View view2131231422;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here, before the activity can use a null field.
    target.registerEtPhone = Utils.findRequiredViewAsType(source, R.id.register_et_phone, "field 'registerEtPhone'", EditText.class);
    target.registerEtCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'registerEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv_code, "field 'registerTvCode' and method 'onViewClicked'");
    target.registerTvCode = Utils.castView(view, R.id.register_tv_code, "field 'registerTvCode'", TextView.class);
    view2131231421 = view;
    // Both listeners call the same onViewClicked, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerEtPsd = Utils.findRequiredViewAsType(source, R.id.register_et_psd, "field 'registerEtPsd'", EditText.class);
    target.registerEtAgainPsd = Utils.findRequiredViewAsType(source, R.id.register_et_again_psd, "field 'registerEtAgainPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv_ok, "field 'registerTvOk' and method 'onViewClicked'");
    target.registerTvOk = Utils.castView(view, R.id.register_tv_ok, "field 'registerTvOk'", TextView.class);
    view2131231422 = view;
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
    RegisterActivity target = this.target;
    // A null target means unbind already ran; the check throws a clear message before the already
    // cleared view fields would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerEtPhone = null;
    target.registerEtCode = null;
    target.registerTvCode = null;
    target.registerEtPsd = null;
    target.registerEtAgainPsd = null;
    target.registerTvOk = null;

    view2131231421.setOnClickListener(null);
    view2131231421 = null;
    view2131231422.setOnClickListener(null);
    view2131231422 = null;
  }
}
