/*
 * One-button notice dialog. setMessageAndOption sets the title, message and button label, and the
 * button forwards to the OnInformListener if one is set, without closing the dialog itself. Back
 * and outside taps are set not to cancel it, but the window watches outside touches and
 * onTouchEvent dismisses it on ACTION_OUTSIDE. show() sizes it to 60% of the display width and
 * offsets it down by 11% of the display height.
 */
package com.tencent.ticsaas.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.ticsaas.core.R;

public class InformDialog extends Dialog {

    protected final String TAG = getClass().getSimpleName();
    protected final int xOffset;
    protected final int yOffset;
    private         TextView tvTitle;
    private         TextView tvMessage;
    private         Button   btnOk;
    private         OnInformListener onInformListener;

    public InformDialog(@NonNull Context context) {
        super(context, R.style.BaseMenuDialog);
        // Requests ACTION_OUTSIDE events, which onTouchEvent turns into a dismiss.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_inform_layout);

        tvTitle = findViewById(R.id.tv_confirm_dialog_title);
        tvMessage = findViewById(R.id.tv_confirm_dialog_message);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(v -> {
            if (onInformListener != null) {
                onInformListener.onConfirmClick();
            }
        });

        xOffset = 0;
        yOffset = 0;
    }

    @Override
    public void show() {
        WindowManager.LayoutParams params = getWindow().getAttributes();

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        // A display of 1920 x 1080 gives a width of 1152 and a y of 118; xOffset and yOffset are 0
        // here.
        params.width = size.x * 6 / 10;
        params.x = xOffset;
        params.y = size.y * 11 / 100 + yOffset;

        getWindow().setAttributes(params);

        super.show();
    }

    public void setMessageAndOption(String title, String msg, String optionText) {
        tvTitle.setText(title);
        tvMessage.setText(msg);
        btnOk.setText(optionText);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Calls dismiss() directly, so this closes the dialog even though
        // setCanceledOnTouchOutside is false.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
        }
        return false;
    }

    public void setOnInformListener(OnInformListener listener) {
        this.onInformListener = listener;
    }

    public interface OnInformListener {
        void onConfirmClick();
    }
}
