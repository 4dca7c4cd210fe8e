/*
 * Connects the widgets of a PerfectInformationActivity screen to that activity's fields, and sends
 * clicks on seventeen of them to its single onViewClicked method. The constructor finds each
 * widget by id under a root view, casts it to the field's declared type and stores it in the
 * target. For each clickable widget it also keeps the view in a private field and installs a
 * debouncing click listener. unbind reverses both steps: it nulls every target field and detaches
 * each listener it installed. It can run only once per binding, because a second call finds the
 * target already cleared and throws.
 */
package com.ralterix.education.jyms_teacher.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.view.bag.BGASortableNinePhotoLayout;

/**
 * Holds the target only between construction and unbind, so a binding object serves exactly one
 * activity instance for one bind and unbind cycle.
 */
public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind uses a null value here to detect that it
   * has already run.
   */
  private PerfectInformationActivity target;

  /**
   * Each of these seventeen fields keeps one widget that received a click listener, because unbind
   * must reach those same views again to remove the listeners after the target's own fields have
   * been nulled.
   */
  private View view2131231214;

  private View view2131231238;

  private View view2131231227;

  private View view2131231229;

  private View view2131231237;

  private View view2131231236;

  private View view2131231224;

  private View view2131231233;

  private View view2131231234;

  private View view2131231243;

  private View view2131231230;

  private View view2131231232;

  private View view2131231231;

  private View view2131231223;

  private View view2131231226;

  private View view2131231228;

  private View view2131231225;

  /**
   * Binds against the activity's own window, so the layout must already be set (for example by
   * setContentView), otherwise the required lookups below find nothing.
   */
  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // Delegates with the window decor view as the search root, so every widget in the activity's
    // layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required": a missing id or a widget of the wrong class makes Butter Knife's
   * Utils throw instead of leaving a field null, so the layout and the activity's field types must
   * match exactly.
   */
  @UiThread
  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable widget, because the same uncast view is needed for the typed
    // field, the saved field below and the listener.
    View view;
    // Finds and casts in one step; the quoted description appears in the exception message if the
    // id is absent or the widget has another class.
    target.myinfoEtNickname = Utils.findRequiredViewAsType(source, R.id.myinfo_et_nickname, "field 'myinfoEtNickname'", EditText.class);
    target.myinfoTvSex = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_sex, "field 'myinfoTvSex'", TextView.class);
    // The description names both the field and the click method, so an error for this view points
    // at both bindings.
    view = Utils.findRequiredView(source, R.id.myinfo_ll_sex, "field 'myinfoLlSex' and method 'onViewClicked'");
    target.myinfoLlSex = Utils.castView(view, R.id.myinfo_ll_sex, "field 'myinfoLlSex'", LinearLayout.class);
    // Saved so that unbind can later set this widget's click listener back to null.
    view2131231236 = view;
    // DebouncingOnClickListener swallows rapid repeat taps and passes accepted ones to doClick, so
    // a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onViewClicked, so the activity
        // must tell the widgets apart by the id of the view p0 it receives.
        target.onViewClicked(p0);
      }
    });
    // Plain lookups without a listener follow the same required find-and-cast rule as the
    // clickable ones.
    target.myinfoEtAge = Utils.findRequiredViewAsType(source, R.id.myinfo_et_age, "field 'myinfoEtAge'", EditText.class);
    target.myinfoEtTitle = Utils.findRequiredViewAsType(source, R.id.myinfo_et_title, "field 'myinfoEtTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_phase, "field 'myinfoLlPhase' and method 'onViewClicked'");
    target.myinfoLlPhase = Utils.castView(view, R.id.myinfo_ll_phase, "field 'myinfoLlPhase'", LinearLayout.class);
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myinfoTvProject = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_project, "field 'myinfoTvProject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_project, "field 'myinfoLlProject' and method 'onViewClicked'");
    target.myinfoLlProject = Utils.castView(view, R.id.myinfo_ll_project, "field 'myinfoLlProject'", LinearLayout.class);
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myinfoTvAddress = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_address, "field 'myinfoTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_address, "field 'myinfoLlAddress' and method 'onViewClicked'");
    target.myinfoLlAddress = Utils.castView(view, R.id.myinfo_ll_address, "field 'myinfoLlAddress'", LinearLayout.class);
    view2131231227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myinfoTvStarttime = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_starttime, "field 'myinfoTvStarttime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_starttime, "field 'myinfoLlStarttime' and method 'onViewClicked'");
    target.myinfoLlStarttime = Utils.castView(view, R.id.myinfo_ll_starttime, "field 'myinfoLlStarttime'", LinearLayout.class);
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myinfoTvEndtime = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_endtime, "field 'myinfoTvEndtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_endtime, "field 'myinfoLlEndtime' and method 'onViewClicked'");
    target.myinfoLlEndtime = Utils.castView(view, R.id.myinfo_ll_endtime, "field 'myinfoLlEndtime'", LinearLayout.class);
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myinfoEtIntro = Utils.findRequiredViewAsType(source, R.id.myinfo_et_intro, "field 'myinfoEtIntro'", EditText.class);
    // The field name myTnfoAddPicLayout is kept exactly as the activity declares it; it is typed
    // to the app's own BGASortableNinePhotoLayout, so the layout must use that class for this id.
    target.myTnfoAddPicLayout = Utils.findRequiredViewAsType(source, R.id.myinfo_addPicLayout, "field 'myTnfoAddPicLayout'", BGASortableNinePhotoLayout.class);
    target.myinfoEtContent = Utils.findRequiredViewAsType(source, R.id.myinfo_et_content, "field 'myinfoEtContent'", EditText.class);
    target.myinfoEtTarget = Utils.findRequiredViewAsType(source, R.id.myinfo_et_target, "field 'myinfoEtTarget'", EditText.class);
    target.myinfoTvOrganization = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_organization, "field 'myinfoTvOrganization'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_organization, "field 'myinfoLlOrganization' and method 'onViewClicked'");
    target.myinfoLlOrganization = Utils.castView(view, R.id.myinfo_ll_organization, "field 'myinfoLlOrganization'", LinearLayout.class);
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Image views are also made clickable here and cast to ImageView, so their clicks reach
    // onViewClicked the same way the row layouts do.
    view = Utils.findRequiredView(source, R.id.myinfo_img_gzzm, "field 'myinfoImgGzzm' and method 'onViewClicked'");
    target.myinfoImgGzzm = Utils.castView(view, R.id.myinfo_img_gzzm, "field 'myinfoImgGzzm'", ImageView.class);
    view2131231223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_img_sfzzm, "field 'myinfoImgSfzzm' and method 'onViewClicked'");
    target.myinfoImgSfzzm = Utils.castView(view, R.id.myinfo_img_sfzzm, "field 'myinfoImgSfzzm'", ImageView.class);
    view2131231226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_img_sfzfm, "field 'myinfoImgSfzfm' and method 'onViewClicked'");
    target.myinfoImgSfzfm = Utils.castView(view, R.id.myinfo_img_sfzfm, "field 'myinfoImgSfzfm'", ImageView.class);
    view2131231225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_img_jszgz, "field 'myinfoImgJszgz' and method 'onViewClicked'");
    target.myinfoImgJszgz = Utils.castView(view, R.id.myinfo_img_jszgz, "field 'myinfoImgJszgz'", ImageView.class);
    view2131231224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to Button, so the widget with this id must be a Button or a subclass of it.
    view = Utils.findRequiredView(source, R.id.myinfo_btn_register, "field 'myinfoBtnRegister' and method 'onViewClicked'");
    target.myinfoBtnRegister = Utils.castView(view, R.id.myinfo_btn_register, "field 'myinfoBtnRegister'", Button.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding order does not follow screen order; the fields are independent, so a lookup can move
    // anywhere in the constructor as long as it runs before any listener could fire.
    target.myinfoTvPhase = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_phase, "field 'myinfoTvPhase'", TextView.class);
    target.myinfoCirPhoto = Utils.findRequiredViewAsType(source, R.id.myinfo_cir_photo, "field 'myinfoCirPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_photo, "field 'myinfoLlPhoto' and method 'onViewClicked'");
    target.myinfoLlPhoto = Utils.castView(view, R.id.myinfo_ll_photo, "field 'myinfoLlPhoto'", LinearLayout.class);
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field, with no listener, so taps on this layout never reach onViewClicked
    // from this class.
    target.myinfoRelativelayout = Utils.findRequiredViewAsType(source, R.id.myinfo_relativelayout, "field 'myinfoRelativelayout'", RelativeLayout.class);
    target.myinfoThreeTvCause = Utils.findRequiredViewAsType(source, R.id.myinfo_three_tv_cause, "field 'myinfoThreeTvCause'", TextView.class);
    // Like the other listeners, this one captures the final target parameter, so the listener
    // keeps the activity reachable until unbind detaches it.
    view = Utils.findRequiredView(source, R.id.myinfo_three_btn, "field 'myinfoThreeBtn' and method 'onViewClicked'");
    target.myinfoThreeBtn = Utils.castView(view, R.id.myinfo_three_btn, "field 'myinfoThreeBtn'", Button.class);
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myinfoThreeTvStauts = Utils.findRequiredViewAsType(source, R.id.myinfo_three_tv_stauts, "field 'myinfoThreeTvStauts'", TextView.class);
    target.myinfoThreeImg = Utils.findRequiredViewAsType(source, R.id.myinfo_three_img, "field 'myinfoThreeImg'", ImageView.class);
    // Plain EditText lookup; it is read or written only by the activity, and this class never
    // touches its content.
    target.myinfoEtCoachprice = Utils.findRequiredViewAsType(source, R.id.myinfo_et_coachprice, "field 'myinfoEtCoachprice'", EditText.class);
    target.myinfoTvLevel = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_level, "field 'myinfoTvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_level, "field 'myinfoLlLevel' and method 'onViewClicked'");
    target.myinfoLlLevel = Utils.castView(view, R.id.myinfo_ll_level, "field 'myinfoLlLevel'", LinearLayout.class);
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myinfoTvEducation = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_education, "field 'myinfoTvEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_ll_education, "field 'myinfoLlEducation' and method 'onViewClicked'");
    target.myinfoLlEducation = Utils.castView(view, R.id.myinfo_ll_education, "field 'myinfoLlEducation'", LinearLayout.class);
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myinfoTvTeachertype = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_teachertype, "field 'myinfoTvTeachertype'", TextView.class);
    // The last clickable widget; after this statement all seventeen saved view fields are
    // non-null, which unbind relies on.
    view = Utils.findRequiredView(source, R.id.myinfo_ll_teachertype, "field 'myinfoLlTeachertype' and method 'onViewClicked'");
    target.myinfoLlTeachertype = Utils.castView(view, R.id.myinfo_ll_teachertype, "field 'myinfoLlTeachertype'", LinearLayout.class);
    view2131231238 = view;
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
    // Copied to a local first so the target's fields can still be cleared after the instance field
    // is nulled on the next lines.
    PerfectInformationActivity target = this.target;
    // A second unbind call lands here, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing the fields, so the binding no longer points at the activity even
    // while the fields are being cleared.
    this.target = null;

    // Nulling each bound field drops the activity's references to the widgets; the activity must
    // not use these fields after unbind.
    target.myinfoEtNickname = null;
    target.myinfoTvSex = null;
    target.myinfoLlSex = null;
    target.myinfoEtAge = null;
    target.myinfoEtTitle = null;
    target.myinfoLlPhase = null;
    target.myinfoTvProject = null;
    target.myinfoLlProject = null;
    target.myinfoTvAddress = null;
    target.myinfoLlAddress = null;
    target.myinfoTvStarttime = null;
    target.myinfoLlStarttime = null;
    target.myinfoTvEndtime = null;
    target.myinfoLlEndtime = null;
    target.myinfoEtIntro = null;
    target.myTnfoAddPicLayout = null;
    target.myinfoEtContent = null;
    target.myinfoEtTarget = null;
    target.myinfoTvOrganization = null;
    target.myinfoLlOrganization = null;
    target.myinfoImgGzzm = null;
    target.myinfoImgSfzzm = null;
    target.myinfoImgSfzfm = null;
    target.myinfoImgJszgz = null;
    target.myinfoBtnRegister = null;
    target.myinfoTvPhase = null;
    target.myinfoCirPhoto = null;
    target.myinfoLlPhoto = null;
    target.myinfoRelativelayout = null;
    target.myinfoThreeTvCause = null;
    target.myinfoThreeBtn = null;
    target.myinfoThreeTvStauts = null;
    target.myinfoThreeImg = null;
    target.myinfoEtCoachprice = null;
    target.myinfoTvLevel = null;
    target.myinfoLlLevel = null;
    target.myinfoTvEducation = null;
    target.myinfoLlEducation = null;
    target.myinfoTvTeachertype = null;
    target.myinfoLlTeachertype = null;

    // Removing the listener drops the anonymous object that holds the target; setting the saved
    // field to null afterwards releases the view itself.
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
    view2131231226.setOnClickListener(null);
    view2131231226 = null;
    view2131231225.setOnClickListener(null);
    view2131231225 = null;
    view2131231224.setOnClickListener(null);
    view2131231224 = null;
    // Safe to dereference without a check, because the constructor assigned every saved view field
    // before unbind could run.
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    // The last saved field is cleared, so after unbind neither this object nor the widgets hold
    // any of the listeners it created.
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
  }
}
