/*
 * Binds the add-course-package screen's views to the activity's fields and sends clicks on two of
 * them to the activity's onViewClicked(View). The constructor finds each view by id under a root
 * view, which is the window's decor view when only the activity is given. Each lookup throws if
 * the view is missing or has the wrong type. The two clickable views are also kept in this object
 * so that unbind can later detach their listeners. unbind clears every field it set, and a second
 * call throws.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class AddCoursePackageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings are already cleared.
   */
  private AddCoursePackageActivity target;

  /**
   * Kept only so unbind can remove the click listener from the status row.
   */
  private View view2131230768;

  private View view2131230770;

  @UiThread
  public AddCoursePackageActivity_ViewBinding(AddCoursePackageActivity target) {
    // Searches from the decor view, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCoursePackageActivity_ViewBinding(final AddCoursePackageActivity target,
      View source) {
    this.target = target;

    View view;
    // The string is used only in the exception message when the view is absent or not an EditText.
    target.addCouresePackageEtName = Utils.findRequiredViewAsType(source, R.id.add_courese_package_et_name, "field 'addCouresePackageEtName'", EditText.class);
    target.addCouresePackageEtNumber = Utils.findRequiredViewAsType(source, R.id.add_courese_package_et_number, "field 'addCouresePackageEtNumber'", EditText.class);
    target.addCouresePackageTvRate = Utils.findRequiredViewAsType(source, R.id.add_courese_package_tv_rate, "field 'addCouresePackageTvRate'", TextView.class);
    target.addCouresePackageImgStauts = Utils.findRequiredViewAsType(source, R.id.add_courese_package_img_stauts, "field 'addCouresePackageImgStauts'", ImageView.class);
    // Fetched as a plain View first because it is both stored in a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.add_courese_package_ll_status, "field 'addCouresePackageLlStatus' and method 'onViewClicked'");
    target.addCouresePackageLlStatus = Utils.castView(view, R.id.add_courese_package_ll_status, "field 'addCouresePackageLlStatus'", LinearLayout.class);
    view2131230768 = view;
    // The debouncing listener drops rapid repeat taps; the clicked view is passed on so the
    // activity can tell the status row and the save button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_courese_package_tv_save, "field 'addCouresePackageTvSave' and method 'onViewClicked'");
    target.addCouresePackageTvSave = Utils.castView(view, R.id.add_courese_package_tv_save, "field 'addCouresePackageTvSave'", TextView.class);
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addCouresePackageEtPrice = Utils.findRequiredViewAsType(source, R.id.add_courese_package_et_price, "field 'addCouresePackageEtPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCoursePackageActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail later on the already nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addCouresePackageEtName = null;
    target.addCouresePackageEtNumber = null;
    target.addCouresePackageTvRate = null;
    target.addCouresePackageImgStauts = null;
    target.addCouresePackageLlStatus = null;
    target.addCouresePackageTvSave = null;
    target.addCouresePackageEtPrice = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity once it is
    // unbound.
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
