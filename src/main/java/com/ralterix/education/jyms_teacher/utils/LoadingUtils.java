/*
 * Builds, entirely in code, a title-less dialog whose content is a vertical panel holding a
 * ProgressBar above a white message label. All sizes are given in dp and multiplied by the screen
 * density, and the two-argument overload forwards with cancelable set to true.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with a message. The dialog is only built here; callers show and dismiss it.
 */
public class LoadingUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        // Cancelable true lets the back key dismiss the dialog; touches outside never do, whatever
        // this flag says.
        return createLoadingDialog(context, msg, true);
    }

    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels: at density 2.0 the padding is 40 px, and the cast drops any
        // fraction.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView tipText = new TextView(context);
        tipText.setText(msg);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(14);
        tipText.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(tipText);

        Dialog loadingDialog = new Dialog(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        // A transparent window background leaves only the rounded panel visible, not the default
        // dialog frame.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }
}
