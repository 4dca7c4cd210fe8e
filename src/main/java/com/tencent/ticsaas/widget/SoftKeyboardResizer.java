/*
 * Shrinks an activity's root content view to the part of the window that is left visible, keeping
 * content above the soft keyboard. attach() registers a global layout listener on the first child
 * of the content frame. On each layout pass the listener measures the visible window frame; when
 * that height has changed, it sets the view's height and requests a new layout.
 */
package com.tencent.ticsaas.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {
    private View                        contentView;
    private FrameLayout.LayoutParams    contentParams;
    private int                         visibleHeight;

    private SoftKeyboardResizer(Activity context) {
        FrameLayout content = context.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustContentHeight());
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity context) {
        // The instance stays alive through the listener it registered.
        new SoftKeyboardResizer(context);
    }

    private void adjustContentHeight() {
        int newVisibleHeight = getVisibleHeight();
        // visibleHeight starts at 0, so the first pass always adjusts.
        if (newVisibleHeight != visibleHeight) {
            int visibleHeightDelta = contentView.getRootView().getHeight() - newVisibleHeight;
            // A gap above a quarter of the root height counts as the keyboard being shown. With a
            // root of 2000 and a visible height of 1200, the gap is 800 > 500, so the height
            // becomes 1200; a visible height of 1900 gives a gap of 100 and the full 2000.
            if (visibleHeightDelta > contentView.getRootView().getHeight() / 4) {
                //如果高度差超过屏幕1/4，说明键盘弹起了
                contentParams.height = contentView.getRootView().getHeight() - visibleHeightDelta;
            } else {
                contentParams.height = contentView.getRootView().getHeight();
            }
            contentView.requestLayout();
            visibleHeight = newVisibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

}
