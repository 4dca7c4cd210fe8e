/*
 * Countdown widget: setTime stores a duration, startCountDown runs a CountDown over it, and each
 * tick writes the remaining time, formatted by formatTime, into the text view and back into
 * remainingMillis. Because ticks update remainingMillis, cancelCountDown followed by
 * resumeCountDown continues from the last tick rather than the original time, while resetTimer
 * zeroes it. The finish message replaces the digits when time runs out.
 */
package com.tencent.ticsaas.widget.courseware;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.ticsaas.core.R;

import java.util.Locale;

/**
 * 计时器控件
 */
public class TimerWidget extends BaseWidget {

  private static final int SECOND_MILLIS = 1000;
  private static final int MINUTE_MILLIS = 60 * 1000;
  private static final int HOUR_MILLIS = 60 * 60 * 1000;

  TextView timeText;
  CountDown countDownTimer;
  private long remainingMillis;

  public TimerWidget(@NonNull Context context) {
    this(context, null);
  }

  public TimerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimerWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.layout_timer_widget, this);
    timeText = findViewById(R.id.timer_view);
    setBackgroundColor(Color.YELLOW);
  }

  public void setTime(long time) {
    remainingMillis = time;
  }

  public void startCountDown() {
    // Ticks every 100 ms, so the millisecond part of the display changes ten times a second.
    countDownTimer = new CountDown(remainingMillis, SECOND_MILLIS / 10);
    countDownTimer.start();
  }

  public void resetTimer() {
    cancelCountDown();

    remainingMillis = 0;
  }

  public void cancelCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = null;
  }

  public void resumeCountDown() {
    // At one second or less, including after resetTimer, nothing is resumed and no timer is
    // created; the resumed timer ticks once a second.
    if (remainingMillis <= SECOND_MILLIS) {
      return;
    }

    countDownTimer = new CountDown(remainingMillis, SECOND_MILLIS);
    countDownTimer.start();
  }

  /**
   * E.g. 3,725,042 ms gives hour 1, minute 2, second 5 and millisecond 42, printed as "01:02:05
   * 42"; hour, minute and second below 10 get a leading zero, the millisecond part is not padded.
   */
  public static String formatTime(long millis) {
    long hour = millis / HOUR_MILLIS;
    String hourFormat = hour / 10 >= 1 ? "%s" : "0%s";

    long minute = millis % HOUR_MILLIS / MINUTE_MILLIS;
    String minuteFormat = minute / 10 >= 1 ? ":%s" : ":0%s";

    long second = millis % MINUTE_MILLIS / SECOND_MILLIS;
    String secondFormat = second / 10 >= 1 ? ":%s" : ":0%s";

    long millisecond = millis % SECOND_MILLIS;
    String formatter = hourFormat + minuteFormat + secondFormat + " %s";
    return String.format(Locale.getDefault(), formatter, hour, minute, second, millisecond);
  }

  private class CountDown extends CountDownTimer {

    public CountDown(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Saved on each tick so resumeCountDown can restart from this point.
      remainingMillis = millisUntilFinished;
      timeText.setText(formatTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
      timeText.setText("计时结束");
    }
  }
}
