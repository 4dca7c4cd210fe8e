/*
 * Runs a countdown on a TextView that acts as a verification-code button. Each tick disables the
 * button, greys its text and shows the whole seconds left. The finish callback restores the prompt
 * text and theme colour and makes the button clickable again. Nothing runs until the caller calls
 * start().
 */
package com.ralterix.education.jyms_teacher.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.ralterix.education.jyms_teacher.JymsTeacherApplication;
import com.ralterix.education.jyms_teacher.R;

public class DaoJiShiUtils extends CountDownTimer {
    public long millisInFuture;
    public long countDownInterval;
    public TextView btn;

    public DaoJiShiUtils(long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        btn.setTextColor(Color.GRAY);
        // Integer division drops the fraction, so 59500 ms left is shown as "59秒".
        btn.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        btn.setText("获取验证码");
        btn.setTextColor(ContextCompat.getColor(JymsTeacherApplication.getInstance(), R.color.colorTheme));
        btn.setClickable(true);
    }
}
