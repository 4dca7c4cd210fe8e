/*
 * Looks up the class-details screen's views under a root view and stores them in the given
 * ClassDetailsActivity's fields. It also routes clicks on the attend text and on the left title
 * area to that activity's onViewClicked method. The constructor fills every field and keeps the
 * two clickable views in fields of its own. Later, unbind clears the activity's fields, detaches
 * both click listeners, and can run only once per binding.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.view.CircleImageView;
import com.ralterix.education.jyms_teacher.view.SimpleRatingBar;
import com.ralterix.education.jyms_teacher.view.banner.Banner;

public class ClassDetailsActivity_ViewBinding implements Unbinder {
  private ClassDetailsActivity target;

  /**
   * Holds the class_details_tv_attend view, so unbind can remove its click listener after the
   * activity's own field has been nulled.
   */
  private View view2131230860;

  /**
   * Holds the class_details_title_left view for the same reason: unbind detaches its listener
   * through this field.
   */
  private View view2131230858;

  @UiThread
  public ClassDetailsActivity_ViewBinding(ClassDetailsActivity target) {
    // Searches the window's decor view, so any id in the activity's whole view tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailsActivity_ViewBinding(final ClassDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in the error message.
    target.classDetailsTvType = Utils.findRequiredViewAsType(source, R.id.class_details_tv_type, "field 'classDetailsTvType'", TextView.class);
    target.classDetailsTvName = Utils.findRequiredViewAsType(source, R.id.class_details_tv_name, "field 'classDetailsTvName'", TextView.class);
    target.classDetailsTvProject = Utils.findRequiredViewAsType(source, R.id.class_details_tv_project, "field 'classDetailsTvProject'", TextView.class);
    target.classDetailsRatingbar = Utils.findRequiredViewAsType(source, R.id.class_details_ratingbar, "field 'classDetailsRatingbar'", SimpleRatingBar.class);
    target.classDetailsTvTime = Utils.findRequiredViewAsType(source, R.id.class_details_tv_time, "field 'classDetailsTvTime'", TextView.class);
    target.classDetailsCirTeacherPhoto = Utils.findRequiredViewAsType(source, R.id.class_details_cir_teacher_photo, "field 'classDetailsCirTeacherPhoto'", CircleImageView.class);
    target.classDetailsTvTeacherName = Utils.findRequiredViewAsType(source, R.id.class_details_tv_teacher_name, "field 'classDetailsTvTeacherName'", TextView.class);
    target.classDetailsTvTeacherContent = Utils.findRequiredViewAsType(source, R.id.class_details_tv_teacher_content, "field 'classDetailsTvTeacherContent'", TextView.class);
    target.classDetailsTablayout = Utils.findRequiredViewAsType(source, R.id.class_details_tablayout, "field 'classDetailsTablayout'", TabLayout.class);
    target.classDetailsViewPage = Utils.findRequiredViewAsType(source, R.id.class_details_viewPage, "field 'classDetailsViewPage'", ViewPager.class);
    target.liveDetailsScrollablelayout = Utils.findRequiredViewAsType(source, R.id.live_details_scrollablelayout, "field 'liveDetailsScrollablelayout'", ScrollableLayout.class);
    target.classDetailsLlTeacher = Utils.findRequiredViewAsType(source, R.id.class_details_ll_teacher, "field 'classDetailsLlTeacher'", LinearLayout.class);
    target.classDetailsLoadinglayout = Utils.findRequiredViewAsType(source, R.id.class_details_loadinglayout, "field 'classDetailsLoadinglayout'", LoadingLayout.class);
    target.classDetailsTvPeriods = Utils.findRequiredViewAsType(source, R.id.class_details_tv_periods, "field 'classDetailsTvPeriods'", TextView.class);
    // The two clickable views are first found as plain View so the listener can be attached, and
    // then cast into the typed field.
    view = Utils.findRequiredView(source, R.id.class_details_tv_attend, "field 'classDetailsTvAttend' and method 'onViewClicked'");
    target.classDetailsTvAttend = Utils.castView(view, R.id.class_details_tv_attend, "field 'classDetailsTvAttend'", TextView.class);
    view2131230860 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. The view that was
    // clicked is handed on, so onViewClicked can tell attend and back apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_details_title_left, "field 'classDetailsTitleLeft' and method 'onViewClicked'");
    target.classDetailsTitleLeft = Utils.castView(view, R.id.class_details_title_left, "field 'classDetailsTitleLeft'", LinearLayout.class);
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classDetailsTopPhoto = Utils.findRequiredViewAsType(source, R.id.class_details_top_photo, "field 'classDetailsTopPhoto'", ImageView.class);
    target.liveDetailsBanner = Utils.findRequiredViewAsType(source, R.id.live_details_banner, "field 'liveDetailsBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailsActivity target = this.target;
    // A second unbind on the same binding fails here instead of nulling fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a call that fails later still counts as unbound.
    this.target = null;

    target.classDetailsTvType = null;
    target.classDetailsTvName = null;
    target.classDetailsTvProject = null;
    target.classDetailsRatingbar = null;
    target.classDetailsTvTime = null;
    target.classDetailsCirTeacherPhoto = null;
    target.classDetailsTvTeacherName = null;
    target.classDetailsTvTeacherContent = null;
    target.classDetailsTablayout = null;
    target.classDetailsViewPage = null;
    target.liveDetailsScrollablelayout = null;
    target.classDetailsLlTeacher = null;
    target.classDetailsLoadinglayout = null;
    target.classDetailsTvPeriods = null;
    target.classDetailsTvAttend = null;
    target.classDetailsTitleLeft = null;
    target.classDetailsTopPhoto = null;
    target.liveDetailsBanner = null;

    // Removing the listeners drops their hidden reference to the activity, so the views no longer
    // hold it after unbind.
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
  }
}
