/*
 * Connects ReleaseCourseActivity's view fields to the views of its layout and sends clicks on
 * thirteen of them to the activity's onViewClicked. The constructor looks up each id under a
 * source view, checks its type and stores it in the matching target field. For each clickable view
 * it also keeps the view in a private field of this binder and attaches a debouncing listener.
 * unbind undoes all of this: it clears the binder's target, nulls every target field it filled,
 * and detaches and drops each stored listener. It can succeed only once per binder.
 */
package com.ralterix.education.jyms_teacher.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Implementing butterknife's Unbinder lets callers release these bindings through that interface
 * alone.
 */
public class ReleaseCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null value marks a binder that has
   * already been unbound.
   */
  private ReleaseCourseActivity target;

  /**
   * These fields exist so unbind can remove the listener from each clickable view. There is one
   * field per clickable view, thirteen in all.
   */
  private View jxnrAddView;
  private View photoFrameView;
  private View ndxsView;
  private View skxsView;
  private View zsrsView;
  private View publishView;
  private View sskmView;
  private View kckssjView;
  private View kcjssjView;
  private View skkssjView;
  private View skjssjView;
  private View kclxView;
  private View ssxdView;

  /**
   * Searches from the window's decor view, so the lookups cover the whole window. The activity
   * must already have called setContentView, or the required lookups fail.
   */
  @UiThread
  public ReleaseCourseActivity_ViewBinding(ReleaseCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains every id below. If a view is missing or has the wrong
   * type, the constructor throws IllegalStateException partway, and the target fields assigned
   * before that point stay set.
   */
  @UiThread
  public ReleaseCourseActivity_ViewBinding(final ReleaseCourseActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, carrying it from lookup through cast to
    // listener setup.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one call. The quoted text is
    // used only in the exception message.
    target.releasecourseLlJxnrContent =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_ll_jxnr_content, "field 'releasecourseLlJxnrContent'", LinearLayout.class);
    // The message names the method as well as the field because this view also gets a click
    // listener. The view is fetched untyped first so the same instance can be cast into the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.releasecourse_tv_jxnr_add, "field 'releasecourseTvJxnrAdd' and method 'onViewClicked'");
    // castView checks the view against TextView and throws with the field's name if the layout
    // holds a different class at this id.
    target.releasecourseTvJxnrAdd = Utils.castView(view, R.id.releasecourse_tv_jxnr_add, "field 'releasecourseTvJxnrAdd'", TextView.class);
    jxnrAddView = view;
    // All DebouncingOnClickListener instances share one enabled flag. After a click, clicks on
    // every debounced view are ignored until a posted task sets the flag again. A fast double tap
    // on publish therefore makes one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same target method with itself as p0, so the view passed
        // in is what tells the clicks apart.
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener, such as this image, need only the field assignment and get
    // no tracking field in the binder.
    target.releasecourseImgPhoto =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_img_photo, "field 'releasecourseImgPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_fl_photo, "field 'releasecourseFlPhoto' and method 'onViewClicked'");
    target.releasecourseFlPhoto = Utils.castView(view, R.id.releasecourse_fl_photo, "field 'releasecourseFlPhoto'", FrameLayout.class);
    photoFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three text inputs are bound for reading only. This binder attaches no listener to them
    // for their edits.
    target.releasecourseEtName =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_et_name, "field 'releasecourseEtName'", EditText.class);
    target.releasecourseEtIntro =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_et_intro, "field 'releasecourseEtIntro'", EditText.class);
    target.releasecourseEtPeriods =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_et_periods, "field 'releasecourseEtPeriods'", EditText.class);
    // Each selectable row follows this pattern: a TextView field for the value it shows, then a
    // clickable LinearLayout with the same suffix.
    target.releasecourseTvNdxs =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_ndxs, "field 'releasecourseTvNdxs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_ndxs, "field 'releasecourseLlNdxs' and method 'onViewClicked'");
    target.releasecourseLlNdxs = Utils.castView(view, R.id.releasecourse_ll_ndxs, "field 'releasecourseLlNdxs'", LinearLayout.class);
    ndxsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseTvSkxs =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_skxs, "field 'releasecourseTvSkxs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_skxs, "field 'releasecourseLlSkxs' and method 'onViewClicked'");
    target.releasecourseLlSkxs = Utils.castView(view, R.id.releasecourse_ll_skxs, "field 'releasecourseLlSkxs'", LinearLayout.class);
    skxsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseTvZsrs =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_zsrs, "field 'releasecourseTvZsrs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_zsrs, "field 'releasecourseLlZsrs' and method 'onViewClicked'");
    target.releasecourseLlZsrs = Utils.castView(view, R.id.releasecourse_ll_zsrs, "field 'releasecourseLlZsrs'", LinearLayout.class);
    zsrsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // To add a clickable view, make three matching edits: a private View field, a block like this
    // one, and a detach-and-null pair in unbind. If the pair is left out, a listener stays
    // attached after unbind.
    view = Utils.findRequiredView(source, R.id.releasecourse_btn_publish, "field 'releasecourseBtnPublish' and method 'onViewClicked'");
    target.releasecourseBtnPublish = Utils.castView(view, R.id.releasecourse_btn_publish, "field 'releasecourseBtnPublish'", Button.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseTvSskm =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_sskm, "field 'releasecourseTvSskm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_sskm, "field 'releasecourseLlSskm' and method 'onViewClicked'");
    target.releasecourseLlSskm = Utils.castView(view, R.id.releasecourse_ll_sskm, "field 'releasecourseLlSskm'", LinearLayout.class);
    sskmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // releasecourseLlTishi and, further down, releasecourseRl are bound with no click handling.
    target.releasecourseLlTishi =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_ll_tishi, "field 'releasecourseLlTishi'", LinearLayout.class);
    target.releasecourseTvKckssj =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_kckssj, "field 'releasecourseTvKckssj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_kckssj, "field 'releasecourseLlKckssj' and method 'onViewClicked'");
    target.releasecourseLlKckssj = Utils.castView(view, R.id.releasecourse_ll_kckssj, "field 'releasecourseLlKckssj'", LinearLayout.class);
    kckssjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseTvKcjssj =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_kcjssj, "field 'releasecourseTvKcjssj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_kcjssj, "field 'releasecourseLlKcjssj' and method 'onViewClicked'");
    target.releasecourseLlKcjssj = Utils.castView(view, R.id.releasecourse_ll_kcjssj, "field 'releasecourseLlKcjssj'", LinearLayout.class);
    kcjssjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseTvSkkssj =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_skkssj, "field 'releasecourseTvSkkssj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_skkssj, "field 'releasecourseLlSkkssj' and method 'onViewClicked'");
    target.releasecourseLlSkkssj = Utils.castView(view, R.id.releasecourse_ll_skkssj, "field 'releasecourseLlSkkssj'", LinearLayout.class);
    skkssjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseTvSkjssj =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_skjssj, "field 'releasecourseTvSkjssj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_skjssj, "field 'releasecourseLlSkjssj' and method 'onViewClicked'");
    target.releasecourseLlSkjssj = Utils.castView(view, R.id.releasecourse_ll_skjssj, "field 'releasecourseLlSkjssj'", LinearLayout.class);
    skjssjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseRl = Utils.findRequiredViewAsType(source, R.id.releasecourse_rl, "field 'releasecourseRl'", RelativeLayout.class);
    target.releasecourseTvKclx =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_kclx, "field 'releasecourseTvKclx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_kclx, "field 'releasecourseLlKclx' and method 'onViewClicked'");
    target.releasecourseLlKclx = Utils.castView(view, R.id.releasecourse_ll_kclx, "field 'releasecourseLlKclx'", LinearLayout.class);
    kclxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseTvSsxd =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_tv_ssxd, "field 'releasecourseTvSsxd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releasecourse_ll_ssxd, "field 'releasecourseLlSsxd' and method 'onViewClicked'");
    target.releasecourseLlSsxd = Utils.castView(view, R.id.releasecourse_ll_ssxd, "field 'releasecourseLlSsxd'", LinearLayout.class);
    ssxdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releasecourseEtKcjg =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_et_kcjg, "field 'releasecourseEtKcjg'", EditText.class);
    target.releasecourseEtZsrs =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_et_zsrs, "field 'releasecourseEtZsrs'", EditText.class);
    // BGASortableNinePhotoLayout is a project view class. The type check still applies, so the
    // layout must use that class or a subclass at this id.
    target.releasecourseBgasortable =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_bgasortable, "field 'releasecourseBgasortable'", BGASortableNinePhotoLayout.class);
    target.releasecourseLlKcjg =
        Utils.findRequiredViewAsType(source, R.id.releasecourse_ll_kcjg, "field 'releasecourseLlKcjg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before the check lets a second call throw at once, while the rest of this
    // call keeps using the original target.
    ReleaseCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated unbind stops at the check above instead of
    // clearing twice.
    this.target = null;

    // Nulling these fields drops the activity's references to its bound views. All 34 fields
    // assigned in the constructor are cleared here, and any new binding needs a matching line.
    target.releasecourseLlJxnrContent = null;
    target.releasecourseTvJxnrAdd = null;
    target.releasecourseImgPhoto = null;
    target.releasecourseFlPhoto = null;
    target.releasecourseEtName = null;
    target.releasecourseEtIntro = null;
    target.releasecourseEtPeriods = null;
    target.releasecourseTvNdxs = null;
    target.releasecourseLlNdxs = null;
    target.releasecourseTvSkxs = null;
    target.releasecourseLlSkxs = null;
    target.releasecourseTvZsrs = null;
    target.releasecourseLlZsrs = null;
    target.releasecourseBtnPublish = null;
    target.releasecourseTvSskm = null;
    target.releasecourseLlSskm = null;
    target.releasecourseLlTishi = null;
    target.releasecourseTvKckssj = null;
    target.releasecourseLlKckssj = null;
    target.releasecourseTvKcjssj = null;
    target.releasecourseLlKcjssj = null;
    target.releasecourseTvSkkssj = null;
    target.releasecourseLlSkkssj = null;
    target.releasecourseTvSkjssj = null;
    target.releasecourseLlSkjssj = null;
    target.releasecourseRl = null;
    target.releasecourseTvKclx = null;
    target.releasecourseLlKclx = null;
    target.releasecourseTvSsxd = null;
    target.releasecourseLlSsxd = null;
    target.releasecourseEtKcjg = null;
    target.releasecourseEtZsrs = null;
    target.releasecourseBgasortable = null;
    target.releasecourseLlKcjg = null;

    // Each anonymous listener holds the final target, so removing the listeners cuts the path from
    // each view back to the activity. Each view field is nulled only after its listener is
    // removed, because the field is needed for that call.
    jxnrAddView.setOnClickListener(null);
    jxnrAddView = null;
    photoFrameView.setOnClickListener(null);
    photoFrameView = null;
    ndxsView.setOnClickListener(null);
    ndxsView = null;
    skxsView.setOnClickListener(null);
    skxsView = null;
    zsrsView.setOnClickListener(null);
    zsrsView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    sskmView.setOnClickListener(null);
    sskmView = null;
    kckssjView.setOnClickListener(null);
    kckssjView = null;
    kcjssjView.setOnClickListener(null);
    kcjssjView = null;
    skkssjView.setOnClickListener(null);
    skkssjView = null;
    skjssjView.setOnClickListener(null);
    skjssjView = null;
    kclxView.setOnClickListener(null);
    kclxView = null;
    ssxdView.setOnClickListener(null);
    ssxdView = null;
  }
}
