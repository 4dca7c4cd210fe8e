/*
 * Stores eleven views of the teacher profile screen into a TeacherInfoActivity's fields by
 * resource id, and unbind clears them again. No listeners are attached here, so the tab, pager,
 * rating and edit-icon wiring all stays in the activity.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;
import com.ralterix.education.jyms_teacher.view.CircleImageView;
import com.ralterix.education.jyms_teacher.view.SimpleRatingBar;

public class TeacherInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
   */
  private TeacherInfoActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's setContentView.
   */
  @UiThread
  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that is searched; a missing id or a view of the wrong type makes the Utils
   * call throw, and the message names the field.
   */
  @UiThread
  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target, View source) {
    this.target = target;

    target.teacherInfoCir = Utils.findRequiredViewAsType(source, R.id.teacher_info_cir, "field 'teacherInfoCir'", CircleImageView.class);
    target.teacherInfoTvName = Utils.findRequiredViewAsType(source, R.id.teacher_info_tv_name, "field 'teacherInfoTvName'", TextView.class);
    target.teacherInfoTvAddress = Utils.findRequiredViewAsType(source, R.id.teacher_info_tv_address, "field 'teacherInfoTvAddress'", TextView.class);
    target.teacherInfoTvAge = Utils.findRequiredViewAsType(source, R.id.teacher_info_tv_age, "field 'teacherInfoTvAge'", TextView.class);
    target.teacherInfoTvProject = Utils.findRequiredViewAsType(source, R.id.teacher_info_tv_project, "field 'teacherInfoTvProject'", TextView.class);
    // SimpleRatingBar and CircleImageView come from the app's own view package, so the layout must
    // declare exactly these types at these ids or the cast fails.
    target.teacherInfoRatingbar = Utils.findRequiredViewAsType(source, R.id.teacher_info_ratingbar, "field 'teacherInfoRatingbar'", SimpleRatingBar.class);
    target.teacherInfoTablayout = Utils.findRequiredViewAsType(source, R.id.teacher_info_tablayout, "field 'teacherInfoTablayout'", TabLayout.class);
    target.teacherInfoViewPage = Utils.findRequiredViewAsType(source, R.id.teacher_info_viewPage, "field 'teacherInfoViewPage'", ViewPager.class);
    target.teacherInfoTvTime = Utils.findRequiredViewAsType(source, R.id.teacher_info_tv_time, "field 'teacherInfoTvTime'", TextView.class);
    target.teacherInfoTvPrice = Utils.findRequiredViewAsType(source, R.id.teacher_info_tv_price, "field 'teacherInfoTvPrice'", TextView.class);
    target.teacherIngoLoadlayout = Utils.findRequiredViewAsType(source, R.id.teacher_ingo_loadlayout, "field 'teacherIngoLoadlayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInfoActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eleven fields so the activity drops its references to the view tree; the views
    // themselves are left untouched.
    target.teacherInfoCir = null;
    target.teacherInfoTvName = null;
    target.teacherInfoTvAddress = null;
    target.teacherInfoTvAge = null;
    target.teacherInfoTvProject = null;
    target.teacherInfoRatingbar = null;
    target.teacherInfoTablayout = null;
    target.teacherInfoViewPage = null;
    target.teacherInfoTvTime = null;
    target.teacherInfoTvPrice = null;
    target.teacherIngoLoadlayout = null;
  }
}
