/*
 * Two-button confirmation dialog. setContent fills in the title, message and button labels, and
 * each button click goes to the OnOptionListener set by the caller; with no listener set, a click
 * does nothing. The buttons do not close the dialog themselves, so closing on a click is up to the
 * listener. show() sizes the window to 60% of the display width and offsets it vertically by 11%
 * of the display height. A touch reported outside the window dismisses it.
 */
package com.tencent.ticsaas.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.ticsaas.core.R;

public class ConfirmDialog extends Dialog {

    protected final String tag = getClass().getSimpleName();
    /**
     * Both offsets are fixed at 0 in the constructor; show() adds them to the computed position.
     */
    protected final int    xOffset;
    protected final int    yOffset;
    private         TextView titleView;
    private         TextView       messageView;
    private         Button okButton;
    private         Button         cancelButton;
    private         OnOptionListener optionListener;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.BaseMenuDialog);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setCancelable(true);
        // Back and a tap outside both cancel the dialog.
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_option_layout);

        titleView = findViewById(R.id.tv_confirm_dialog_title);
        messageView = findViewById(R.id.tv_confirm_dialog_message);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(v -> onConfirmClicked(v));
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> onCancelClicked(v));

        xOffset = 0;
        yOffset = 0;
    }

    private void onConfirmClicked(View v) {
        if (null != optionListener) {
            optionListener.onConfirmClick();
        }
    }

    private void onCancelClicked(View v) {
        if (null != optionListener) {
            optionListener.onCancelClick();
        }
    }

    @Override
    public void show() {
        WindowManager.LayoutParams params = getWindow().getAttributes();

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        // For example, a display of 1920 x 1080 gives a width of 1152 and a y of 118.
        params.width = size.x * 6 / 10;
        params.x = xOffset;
        params.y = size.y * 11 / 100 + yOffset;

        getWindow().setAttributes(params);

        super.show();
    }

    public void setContent(String title, String msg, String confirmText, String cancelText) {
        titleView.setText(title);
        messageView.setText(msg);
        okButton.setText(confirmText);
        cancelButton.setText(cancelText);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        // Returning false leaves the event unconsumed after dismissing.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
        }

        return false;
    }

    public void setOnOptionListener(OnOptionListener listener) {
        this.optionListener = listener;
    }

    public interface OnOptionListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
