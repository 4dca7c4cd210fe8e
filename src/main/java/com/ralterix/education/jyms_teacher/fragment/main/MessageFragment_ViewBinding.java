/*
 * Assigns MessageFragment's list view field from a root view and nulls it in unbind.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralterix.education.jyms_teacher.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ListView.
    target.fgMessageListview = Utils.findRequiredViewAsType(source, R.id.fg_message_listview, "field 'fgMessageListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgMessageListview = null;
  }
}
