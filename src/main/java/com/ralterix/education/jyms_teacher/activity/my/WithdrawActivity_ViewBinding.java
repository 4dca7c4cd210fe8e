/*
 * Connects WithdrawActivity's views to its fields. The constructor finds each required view under
 * the given root and casts it into the activity's field. The button, fill-all text and bank row
 * each get a DebouncingOnClickListener that forwards the tap to onViewClicked. Those three views
 * are kept so unbind can detach their listeners and null every reference, after which the binding
 * cannot be used again.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private WithdrawActivity target;

  /**
   * Kept only so unbind can remove this view's listener later.
   */
  private View withdrawBtnView;

  private View withdrawTvAllView;

  private View withdrawLlSelectBankView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches under the window decor view, so the activity's content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is of another type, findRequiredViewAsType throws with the
    // field named in the message instead of leaving the field null.
    target.withdrawEt = Utils.findRequiredViewAsType(source, R.id.withdraw_et, "field 'withdrawEt'", EditText.class);
    target.withdrawTvBank = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_bank, "field 'withdrawTvBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn' and method 'onViewClicked'");
    target.withdrawBtn = Utils.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'", Button.class);
    withdrawBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps before onViewClicked tells the three
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_tv_all, "field 'withdrawTvAll' and method 'onViewClicked'");
    target.withdrawTvAll = Utils.castView(view, R.id.withdraw_tv_all, "field 'withdrawTvAll'", TextView.class);
    withdrawTvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_ll_select_bank, "field 'withdrawLlSelectBank' and method 'onViewClicked'");
    target.withdrawLlSelectBank = Utils.castView(view, R.id.withdraw_ll_select_bank, "field 'withdrawLlSelectBank'", LinearLayout.class);
    withdrawLlSelectBankView = view;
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
    WithdrawActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawEt = null;
    target.withdrawTvBank = null;
    target.withdrawBtn = null;
    target.withdrawTvAll = null;
    target.withdrawLlSelectBank = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // it after unbinding.
    withdrawBtnView.setOnClickListener(null);
    withdrawBtnView = null;
    withdrawTvAllView.setOnClickListener(null);
    withdrawTvAllView = null;
    withdrawLlSelectBankView.setOnClickListener(null);
    withdrawLlSelectBankView = null;
  }
}
