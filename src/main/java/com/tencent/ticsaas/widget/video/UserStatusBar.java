/*
 * Builds a horizontal strip in code: a square volume icon followed by a single-line white
 * nickname, both centred vertically. Callers update it only through setVolume and setUserInfo.
 */
package com.tencent.ticsaas.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bar at the bottom of a video tile: the user's volume icon and nickname.
 */
public class UserStatusBar extends LinearLayout {

    private VolumeWidget volumeWidget;
    private TextView nicknameView;

    public UserStatusBar(Context context) {
        this(context, null);
    }

    public UserStatusBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Sizes are given in dp and converted to pixels for this display, and the cast truncates;
        // for example, 16dp at density 2.0 is 32px, and 4dp at density 1.33 is 5.32, so 5px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());

        volumeWidget = new VolumeWidget(context);
        // The icon is square, with equal margins on both sides; the nickname follows it and wraps
        // its text.
        LayoutParams volumeParams = new LayoutParams(iconSize, iconSize);
        volumeParams.setMargins(margin, 0, margin, 0);
        addView(volumeWidget, volumeParams);

        nicknameView = new TextView(context);
        nicknameView.setTextColor(Color.WHITE);
        // The text size is in sp, so it follows the user's font scale setting.
        nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Single-line keeps a long nickname from making the bar taller.
        nicknameView.setSingleLine(true);
        addView(nicknameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * -1 shows the microphone as off, 0 to 100 the level.
     */
    public void setVolume(int volume) {
        // The value goes straight to the VolumeWidget, with no range check here.
        volumeWidget.setVolume(volume);
    }

    public void setUserInfo(String nickname) {
        nicknameView.setText(nickname);
    }
}
