/*
 * Binds the EditInfoActivity layout's views to the activity's fields and sends clicks on four of
 * them to its onViewClicked method, following ButterKnife's Unbinder contract. The constructor
 * looks up each view by id under a source view. The required lookups throw, naming the field, if a
 * view is missing or has the wrong type. Each clickable view is also kept in a private field so
 * that unbind can later detach its listener. unbind clears the target's view fields and all four
 * listeners, and it may run only once.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.view.CircleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and the null is how a repeated
   * unbind is detected.
   */
  private EditInfoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. The three fields below
   * follow the same pattern.
   */
  private View view2131231233;

  private View view2131231234;

  private View view2131231257;

  private View view2131231235;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Searches the window's decor view, which covers the activity's whole view tree. The
    // activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    target.myinfoCirPhoto = Utils.findRequiredViewAsType(source, R.id.myinfo_cir_photo, "field 'myinfoCirPhoto'", CircleImageView.class);
    // The description names both the field and the method, so a lookup failure tells which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.myinfo_ll_photo, "field 'myinfoLlPhoto' and method 'onViewClicked'");
    target.myinfoLlPhoto = Utils.castView(view, R.id.myinfo_ll_photo, "field 'myinfoLlPhoto'", LinearLayout.class);
    view2131231233 = view;
    // DebouncingOnClickListener ignores a further click until the current one has been handled on
    // the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this single handler. The activity tells them apart by the
        // view it receives.
        target.onViewClicked(v);
      }
    });
    target.myinfoEtNickname = Utils.findRequiredViewAsType(source, R.id.myinfo_et_nickname, "field 'myinfoEtNickname'", EditText.class);
    target.myinfoTvProject = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_project, "field 'myinfoTvProject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_project, "field 'myinfoLlProject' and method 'onViewClicked'");
    target.myinfoLlProject = Utils.castView(view, R.id.myinfo_ll_project, "field 'myinfoLlProject'", LinearLayout.class);
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_tv_sumbit, "field 'myinfoTvSumbit' and method 'onViewClicked'");
    target.myinfoTvSumbit = Utils.castView(view, R.id.myinfo_tv_sumbit, "field 'myinfoTvSumbit'", TextView.class);
    view2131231257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myinfoRl = Utils.findRequiredViewAsType(source, R.id.myinfo_rl, "field 'myinfoRl'", RelativeLayout.class);
    target.myinfoTvSchool = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_school, "field 'myinfoTvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_school, "field 'myinfoLlSchool' and method 'onViewClicked'");
    target.myinfoLlSchool = Utils.castView(view, R.id.myinfo_ll_school, "field 'myinfoLlSchool'", LinearLayout.class);
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    // Fails on a second call instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myinfoCirPhoto = null;
    target.myinfoLlPhoto = null;
    target.myinfoEtNickname = null;
    target.myinfoTvProject = null;
    target.myinfoLlProject = null;
    target.myinfoTvSumbit = null;
    target.myinfoRl = null;
    target.myinfoTvSchool = null;
    target.myinfoLlSchool = null;

    // Removing each listener drops that listener's reference to the activity. The stored view is
    // then cleared.
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
  }
}
