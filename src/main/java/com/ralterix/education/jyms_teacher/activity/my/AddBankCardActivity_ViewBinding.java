/*
 * Binds AddBankCardActivity's five input fields, the agreement image, the agreement row and the
 * submit button from the layout into the activity's fields. Only the agreement row and the button
 * get click listeners; both are debounced and both forward to onViewClicked. Those two views are
 * kept here so unbind can remove their listeners after it clears every bound field.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View addBankcardLlAgreeView;

  private View addBankcardBtnView;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor is used.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // after construction none of the activity's bound fields is null.
    target.addBankcardEtName = Utils.findRequiredViewAsType(source, R.id.add_bankcard_et_name, "field 'addBankcardEtName'", EditText.class);
    target.addBankcardEtNumber = Utils.findRequiredViewAsType(source, R.id.add_bankcard_et_number, "field 'addBankcardEtNumber'", EditText.class);
    target.addBankcardEtBank = Utils.findRequiredViewAsType(source, R.id.add_bankcard_et_bank, "field 'addBankcardEtBank'", EditText.class);
    target.addBankcardEtIdcard = Utils.findRequiredViewAsType(source, R.id.add_bankcard_et_idcard, "field 'addBankcardEtIdcard'", EditText.class);
    target.addBankcardEtPhone = Utils.findRequiredViewAsType(source, R.id.add_bankcard_et_phone, "field 'addBankcardEtPhone'", EditText.class);
    target.addBankcardImgAgree = Utils.findRequiredViewAsType(source, R.id.add_bankcard_img_agree, "field 'addBankcardImgAgree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_bankcard_ll_agree, "field 'addBankcardLlAgree' and method 'onViewClicked'");
    target.addBankcardLlAgree = Utils.castView(view, R.id.add_bankcard_ll_agree, "field 'addBankcardLlAgree'", LinearLayout.class);
    // Kept so unbind can still reach the row once the activity's field has been cleared.
    addBankcardLlAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bankcard_btn, "field 'addBankcardBtn' and method 'onViewClicked'");
    target.addBankcardBtn = Utils.castView(view, R.id.add_bankcard_btn, "field 'addBankcardBtn'", Button.class);
    addBankcardBtnView = view;
    // Both listeners are debounced, so a fast double tap on the button starts httpSave once.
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
    AddBankCardActivity target = this.target;
    // Calling unbind twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBankcardEtName = null;
    target.addBankcardEtNumber = null;
    target.addBankcardEtBank = null;
    target.addBankcardEtIdcard = null;
    target.addBankcardEtPhone = null;
    target.addBankcardImgAgree = null;
    target.addBankcardLlAgree = null;
    target.addBankcardBtn = null;

    // Listeners are removed through the views held here, since the activity's fields were set to
    // null just above.
    addBankcardLlAgreeView.setOnClickListener(null);
    addBankcardLlAgreeView = null;
    addBankcardBtnView.setOnClickListener(null);
    addBankcardBtnView = null;
  }
}
