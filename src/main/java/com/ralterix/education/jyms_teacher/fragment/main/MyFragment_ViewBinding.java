/*
 * Wires MyFragment's annotated fields and its onViewClicked handler to the views of a source
 * layout, and later undoes that wiring. The constructor looks up each of the fourteen ids and
 * casts it to the field's type. For the ten clickable ids it also attaches a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps those ten views in private
 * fields so unbind can detach their listeners. unbind clears the target's fields and those
 * listeners and may run only once per binding.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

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
import com.ralterix.education.jyms_teacher.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private MyFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the nine view fields below
   * serve the same purpose for their ids.
   */
  private View viewImgSetting;

  private View viewLlYe;

  private View viewLlDd;

  private View viewLlWdksb;

  private View viewLlGrzl;

  private View viewLlKfzx;

  private View viewLlWx;

  private View viewLlQq;

  private View viewTvWxbtn;

  private View viewTvQqbtn;

  /**
   * Runs on the UI thread with the inflated root as source; findRequiredView fails with the given
   * description when an id is absent, so the layout and the annotated fields must stay in step.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Views that carry both a field and a click handler are found untyped first and then cast, so
    // the same View instance gets the listener.
    view = Utils.findRequiredView(source, R.id.fg_my_img_setting, "field 'fgMyImgSetting' and method 'onViewClicked'");
    target.fgMyImgSetting = Utils.castView(view, R.id.fg_my_img_setting, "field 'fgMyImgSetting'", ImageView.class);
    viewImgSetting = view;
    // Debounced wrapper whose doClick forwards to onViewClicked, which picks the action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get no listener and are found and cast in one call.
    target.fgMyCirPhoto = Utils.findRequiredViewAsType(source, R.id.fg_my_cir_photo, "field 'fgMyCirPhoto'", CircleImageView.class);
    target.fgMyTvName = Utils.findRequiredViewAsType(source, R.id.fg_my_tv_name, "field 'fgMyTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_my_ll_ye, "field 'fgMyLlYe' and method 'onViewClicked'");
    target.fgMyLlYe = Utils.castView(view, R.id.fg_my_ll_ye, "field 'fgMyLlYe'", LinearLayout.class);
    viewLlYe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_my_ll_dd, "field 'fgMyLlDd' and method 'onViewClicked'");
    target.fgMyLlDd = Utils.castView(view, R.id.fg_my_ll_dd, "field 'fgMyLlDd'", LinearLayout.class);
    viewLlDd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_my_ll_wdksb, "field 'fgMyLlWdksb' and method 'onViewClicked'");
    target.fgMyLlWdksb = Utils.castView(view, R.id.fg_my_ll_wdksb, "field 'fgMyLlWdksb'", LinearLayout.class);
    viewLlWdksb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_my_ll_grzl, "field 'fgMyLlGrzl' and method 'onViewClicked'");
    target.fgMyLlGrzl = Utils.castView(view, R.id.fg_my_ll_grzl, "field 'fgMyLlGrzl'", LinearLayout.class);
    viewLlGrzl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_my_ll_kfzx, "field 'fgMyLlKfzx' and method 'onViewClicked'");
    target.fgMyLlKfzx = Utils.castView(view, R.id.fg_my_ll_kfzx, "field 'fgMyLlKfzx'", LinearLayout.class);
    viewLlKfzx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fgMyLlTvWxname = Utils.findRequiredViewAsType(source, R.id.fg_my_ll_tv_wxname, "field 'fgMyLlTvWxname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_my_ll_wx, "field 'fgMyLlWx' and method 'onViewClicked'");
    target.fgMyLlWx = Utils.castView(view, R.id.fg_my_ll_wx, "field 'fgMyLlWx'", LinearLayout.class);
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fgMyLlTvQqname = Utils.findRequiredViewAsType(source, R.id.fg_my_ll_tv_qqname, "field 'fgMyLlTvQqname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fg_my_ll_qq, "field 'fgMyLlQq' and method 'onViewClicked'");
    target.fgMyLlQq = Utils.castView(view, R.id.fg_my_ll_qq, "field 'fgMyLlQq'", LinearLayout.class);
    viewLlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_my_ll_tv_wxbtn, "field 'fgMyLlTvWxbtn' and method 'onViewClicked'");
    target.fgMyLlTvWxbtn = Utils.castView(view, R.id.fg_my_ll_tv_wxbtn, "field 'fgMyLlTvWxbtn'", TextView.class);
    viewTvWxbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_my_ll_tv_qqbtn, "field 'fgMyLlTvQqbtn' and method 'onViewClicked'");
    target.fgMyLlTvQqbtn = Utils.castView(view, R.id.fg_my_ll_tv_qqbtn, "field 'fgMyLlTvQqbtn'", TextView.class);
    viewTvQqbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the bindings in two passes: the fragment's fields first, then the listeners on the
   * saved views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws IllegalStateException because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbinding.
    target.fgMyImgSetting = null;
    target.fgMyCirPhoto = null;
    target.fgMyTvName = null;
    target.fgMyLlYe = null;
    target.fgMyLlDd = null;
    target.fgMyLlWdksb = null;
    target.fgMyLlGrzl = null;
    target.fgMyLlKfzx = null;
    target.fgMyLlTvWxname = null;
    target.fgMyLlWx = null;
    target.fgMyLlTvQqname = null;
    target.fgMyLlQq = null;
    target.fgMyLlTvWxbtn = null;
    target.fgMyLlTvQqbtn = null;

    // Listeners are removed from the saved views so they no longer call back into the fragment.
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
    viewLlYe.setOnClickListener(null);
    viewLlYe = null;
    viewLlDd.setOnClickListener(null);
    viewLlDd = null;
    viewLlWdksb.setOnClickListener(null);
    viewLlWdksb = null;
    viewLlGrzl.setOnClickListener(null);
    viewLlGrzl = null;
    viewLlKfzx.setOnClickListener(null);
    viewLlKfzx = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlQq.setOnClickListener(null);
    viewLlQq = null;
    viewTvWxbtn.setOnClickListener(null);
    viewTvWxbtn = null;
    viewTvQqbtn.setOnClickListener(null);
    viewTvQqbtn = null;
  }
}
