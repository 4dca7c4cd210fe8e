/*
 * Finds seven views of a MoneyActivity by id under a root view and stores them in the activity's
 * fields. Clicks on the back image, the withdraw row and the bank row all go to the activity's one
 * onViewClicked method. The constructor runs once per binding. unbind() may then run once to null
 * the fields and detach the three listeners.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;

public class MoneyActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind() clears it, so null means the bindings are already
   * released.
   */
  private MoneyActivity target;

  /**
   * This field and the two below keep the clickable views so that unbind() can still detach their
   * listeners after the activity's fields are nulled.
   */
  private View view2131231197;

  private View view2131231202;

  private View view2131231201;

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target) {
    // The decor view is the root, so setContentView must already have run, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and its error message quotes the
    // description. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.money_img_back, "field 'moneyImgBack' and method 'onViewClicked'");
    target.moneyImgBack = Utils.castView(view, R.id.money_img_back, "field 'moneyImgBack'", ImageView.class);
    view2131231197 = view;
    // The clicked view is passed on, so onViewClicked can tell the three views apart by id. The
    // debouncing base drops a click that arrives before an earlier debounced click has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyTvNumber = Utils.findRequiredViewAsType(source, R.id.money_tv_number, "field 'moneyTvNumber'", TextView.class);
    target.moneyRecycleview = Utils.findRequiredViewAsType(source, R.id.money_recycleview, "field 'moneyRecycleview'", RecyclerView.class);
    target.moneyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.money_refreshLayout, "field 'moneyRefreshLayout'", SmartRefreshLayout.class);
    target.moneyLoadinglayout = Utils.findRequiredViewAsType(source, R.id.money_loadinglayout, "field 'moneyLoadinglayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.money_ll_withdraw, "field 'moneyLlWithdraw' and method 'onViewClicked'");
    target.moneyLlWithdraw = Utils.castView(view, R.id.money_ll_withdraw, "field 'moneyLlWithdraw'", LinearLayout.class);
    view2131231202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_ll_bank, "field 'moneyLlBank' and method 'onViewClicked'");
    target.moneyLlBank = Utils.castView(view, R.id.money_ll_bank, "field 'moneyLlBank'", LinearLayout.class);
    view2131231201 = view;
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
    MoneyActivity target = this.target;
    // A second call fails here rather than writing nulls into an activity that may have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyImgBack = null;
    target.moneyTvNumber = null;
    target.moneyRecycleview = null;
    target.moneyRefreshLayout = null;
    target.moneyLoadinglayout = null;
    target.moneyLlWithdraw = null;
    target.moneyLlBank = null;

    // Each anonymous listener holds the target activity, so clearing it drops that reference too.
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231202.setOnClickListener(null);
    view2131231202 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
  }
}
