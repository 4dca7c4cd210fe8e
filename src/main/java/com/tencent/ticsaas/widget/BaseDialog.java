/*
 * Dialog base that spans the full display width. It passes outside touches to the windows behind
 * while still receiving outside-touch events, can be closed with the back key, and gives
 * subclasses a helper that both logs and toasts a message.
 */
package com.tencent.ticsaas.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.ticsaas.common.log.Logger;

public class BaseDialog extends Dialog {

    /**
     * The subclass's simple name, used as the log tag.
     */
    protected final String tag = getClass().getSimpleName();
    private         Context context;

    public BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // Full display width, e.g. 1080 px on a display 1080 px wide.
        params.width = size.x;
        getWindow().setAttributes(params);

        // 设置为可以通过返回键取消Dialog
        setCancelable(true);
    }

    /**
     * Logs under tag, then shows a short toast using the context given to the constructor.
     */
    protected void showMessage(String msg) {
        Logger.i(tag, msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
