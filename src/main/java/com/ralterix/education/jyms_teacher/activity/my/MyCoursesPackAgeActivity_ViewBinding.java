/*
 * Finds the ListView, the refresh layout and the loading layout of a MyCoursesPackAgeActivity by
 * id and assigns them to its fields. unbind() nulls them again, and a second call throws. No
 * listeners are attached.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.utils.LoadingLayout;

public class MyCoursesPackAgeActivity_ViewBinding implements Unbinder {
  private MyCoursesPackAgeActivity target;

  @UiThread
  public MyCoursesPackAgeActivity_ViewBinding(MyCoursesPackAgeActivity target) {
    // The decor view is the root, so the content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoursesPackAgeActivity_ViewBinding(MyCoursesPackAgeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's class does not match, and the message
    // quotes the field description.
    target.coursePackageListview = Utils.findRequiredViewAsType(source, R.id.course_package_listview, "field 'coursePackageListview'", ListView.class);
    target.coursePackageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.course_package_refreshLayout, "field 'coursePackageRefreshLayout'", SmartRefreshLayout.class);
    target.coursePackageLoadinglayout = Utils.findRequiredViewAsType(source, R.id.course_package_loadinglayout, "field 'coursePackageLoadinglayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoursesPackAgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target set to null, a repeated unbind() stops at the check above.
    this.target = null;

    target.coursePackageListview = null;
    target.coursePackageRefreshLayout = null;
    target.coursePackageLoadinglayout = null;
  }
}
