/*
 * Binds an OrderDetailsActivity's view fields to the views in its layout and later releases them.
 * The constructor looks up each required id under a root view, casts the view to the field's type
 * and stores it on the activity. It also attaches a debounced click listener to the back image
 * that calls onViewClicked. unbind should run once, after construction: it nulls every field the
 * constructor set and removes the listener, and a second call throws because target is already
 * null.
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
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.view.CircleImageView;
import com.ralterix.education.jyms_teacher.view.SimpleRatingBar;

/**
 * Implementing Unbinder lets the activity keep this object and call unbind when its views are no
 * longer needed.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until the first unbind, and the null check in unbind relies
   * on that to detect a repeated call.
   */
  private OrderDetailsActivity target;

  /**
   * This is kept apart from the activity's field so that unbind can still remove the listener
   * after orderdetailsImgBack has been set to null.
   */
  private View orderdetailsImgBackView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The window's decor view is the search root, so the ids below are found only once the
    // activity's layout is attached under that view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source, and the description string names
    // the field and method in that error, so a layout missing this view fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.orderdetails_img_back, "field 'orderdetailsImgBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so a view of the wrong type in the layout
    // throws here instead of being stored in the field.
    target.orderdetailsImgBack = Utils.castView(view, R.id.orderdetails_img_back, "field 'orderdetailsImgBack'", ImageView.class);
    orderdetailsImgBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // quick repeated taps on back reach onViewClicked once instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each remaining lookup finds and casts in one call, with the same throw-on-missing and
    // throw-on-wrong-type rules. None of them gets a listener, so only the back image needs a
    // separate reference kept.
    target.orderdetailsTvType = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_type, "field 'orderdetailsTvType'", TextView.class);
    target.orderdetailsOneCir = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_cir, "field 'orderdetailsOneCir'", CircleImageView.class);
    target.orderdetailsOneTvName = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_tv_name, "field 'orderdetailsOneTvName'", TextView.class);
    target.orderdetailsOneLl = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_ll, "field 'orderdetailsOneLl'", LinearLayout.class);
    target.orderdetailsMoreTvName = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_tv_name, "field 'orderdetailsMoreTvName'", TextView.class);
    target.orderdetailsMoreTvProject = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_tv_project, "field 'orderdetailsMoreTvProject'", TextView.class);
    target.orderdetailsMoreRatingbar = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_ratingbar, "field 'orderdetailsMoreRatingbar'", SimpleRatingBar.class);
    target.orderdetailsMoreLl = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_ll, "field 'orderdetailsMoreLl'", LinearLayout.class);
    target.orderdetailsMoreInfoTvname = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_info_tvname, "field 'orderdetailsMoreInfoTvname'", TextView.class);
    target.orderdetailsMoreInfoTvtime = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_info_tvtime, "field 'orderdetailsMoreInfoTvtime'", TextView.class);
    target.orderdetailsMoreInfoTvperiods = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_info_tvperiods, "field 'orderdetailsMoreInfoTvperiods'", TextView.class);
    target.orderdetailsMoreInfoTvform = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_info_tvform, "field 'orderdetailsMoreInfoTvform'", TextView.class);
    target.orderdetailsMoreLlInfo = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_ll_info, "field 'orderdetailsMoreLlInfo'", LinearLayout.class);
    target.orderdetailsOneInfoTvnum = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_info_tvnum, "field 'orderdetailsOneInfoTvnum'", TextView.class);
    target.orderdetailsOneInfoTvform = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_info_tvform, "field 'orderdetailsOneInfoTvform'", TextView.class);
    target.orderdetailsOneInfoTvtime = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_info_tvtime, "field 'orderdetailsOneInfoTvtime'", TextView.class);
    target.orderdetailsOneLlInfo = Utils.findRequiredViewAsType(source, R.id.orderdetails_one_ll_info, "field 'orderdetailsOneLlInfo'", LinearLayout.class);
    target.orderdetailsTvPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_price, "field 'orderdetailsTvPrice'", TextView.class);
    target.orderdetailsTvNumber = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_number, "field 'orderdetailsTvNumber'", TextView.class);
    target.orderdetailsTvOrdertime = Utils.findRequiredViewAsType(source, R.id.orderdetails_tv_ordertime, "field 'orderdetailsTvOrdertime'", TextView.class);
    target.orderdetailsMoreImg = Utils.findRequiredViewAsType(source, R.id.orderdetails_more_img, "field 'orderdetailsMoreImg'", ImageView.class);
    target.orderdetailsLoadinglayout = Utils.findRequiredViewAsType(source, R.id.orderdetails_loadinglayout, "field 'orderdetailsLoadinglayout'", LoadingLayout.class);
    // From here on, the field names differ from their ids. The string passed is the field name, so
    // an error message points to the Java field rather than the layout id.
    target.llPay = Utils.findRequiredViewAsType(source, R.id.orderdetails_ll_pay, "field 'llPay'", LinearLayout.class);
    target.llCoach = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_ll_info, "field 'llCoach'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_tvschool, "field 'tvSchool'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_tvproject, "field 'tvProject'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach_info_tvduration, "field 'tvDuration'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.orderdetails_coach__info_tvprice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so it can be cleared before the views are released, which
    // makes any later call fail the check below.
    OrderDetailsActivity target = this.target;
    // This stops bindings from being cleared twice. The exception makes a double unbind visible
    // instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null means the activity no longer keeps references to the views
    // once it is unbound.
    target.orderdetailsImgBack = null;
    target.orderdetailsTvType = null;
    target.orderdetailsOneCir = null;
    target.orderdetailsOneTvName = null;
    target.orderdetailsOneLl = null;
    target.orderdetailsMoreTvName = null;
    target.orderdetailsMoreTvProject = null;
    target.orderdetailsMoreRatingbar = null;
    target.orderdetailsMoreLl = null;
    target.orderdetailsMoreInfoTvname = null;
    target.orderdetailsMoreInfoTvtime = null;
    target.orderdetailsMoreInfoTvperiods = null;
    target.orderdetailsMoreInfoTvform = null;
    target.orderdetailsMoreLlInfo = null;
    target.orderdetailsOneInfoTvnum = null;
    target.orderdetailsOneInfoTvform = null;
    target.orderdetailsOneInfoTvtime = null;
    target.orderdetailsOneLlInfo = null;
    target.orderdetailsTvPrice = null;
    target.orderdetailsTvNumber = null;
    target.orderdetailsTvOrdertime = null;
    target.orderdetailsMoreImg = null;
    target.orderdetailsLoadinglayout = null;
    target.llPay = null;
    target.llCoach = null;
    target.tvSchool = null;
    target.tvProject = null;
    target.tvDuration = null;
    target.tvPrice = null;

    // The anonymous listener captured target, so removing it stops the back view from referencing
    // the activity. The saved reference is then cleared so this binding holds no view either.
    orderdetailsImgBackView.setOnClickListener(null);
    orderdetailsImgBackView = null;
  }
}
