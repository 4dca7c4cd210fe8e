/*
 * Binds the bank card screen's list, loading layout and add-card button to the activity's fields.
 * It routes button taps to the activity's no-argument onViewClicked. unbind clears the fields and
 * the button's listener, and a second unbind throws.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;

public class BankCardActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private BankCardActivity target;

  /**
   * Kept so unbind can detach the button's click listener.
   */
  private View view2131230784;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.loadinglayout = Utils.findRequiredViewAsType(source, R.id.loadinglayout, "field 'loadinglayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.bank_card_btn, "field 'bankCardBtn' and method 'onViewClicked'");
    target.bankCardBtn = Utils.castView(view, R.id.bank_card_btn, "field 'bankCardBtn'", Button.class);
    // Stored before the listener is set so unbind can reach the same view.
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The activity's handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    // A repeated unbind is rejected here instead of failing on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.loadinglayout = null;
    target.bankCardBtn = null;

    // Removes the listener so the button no longer refers to the activity.
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
