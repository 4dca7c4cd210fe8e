/*
 * Settings row made of a title and a Switch, set up from the XML attributes title, textOn, textOff
 * and checked. Every switch change, from a tap or from code, is forwarded to one listener with the
 * row's view id, so a shared handler can tell the rows apart.
 */
package com.tencent.ticsaas.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.ticsaas.core.R;

public class SettingsPanelItem extends LinearLayout {
    TextView titleView;
    Switch switchView;
    OnCheckedChangeListener changeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public SettingsPanelItem(Context context) {
        this(context, null);
    }

    public SettingsPanelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsPanelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.settings_panel_item, this);

        titleView = findViewById(R.id.tv_panel_title);
        switchView = findViewById(R.id.switch_panel);

        // Attributes are read once and the TypedArray is recycled at the end; checked defaults to
        // false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsPanelItem);
        String title = typedArray.getString(R.styleable.SettingsPanelItem_title);
        titleView.setText(title);

        String textOn = typedArray.getString(R.styleable.SettingsPanelItem_textOn);
        switchView.setTextOn(textOn);

        String textOff = typedArray.getString(R.styleable.SettingsPanelItem_textOff);
        switchView.setTextOff(textOff);

        boolean checked = typedArray.getBoolean(R.styleable.SettingsPanelItem_checked, false);
        switchView.setChecked(checked);

        // Bound after the initial setChecked, so the XML value is not reported.
        switchView.setOnCheckedChangeListener((view, isChecked) -> onSwitchChanged(view, isChecked));

        typedArray.recycle();
    }

    private void onSwitchChanged(CompoundButton view, boolean isChecked) {
        if (changeListener != null) {
            // A row without an id reports View.NO_ID.
            changeListener.onCheckedChanged(getId(), isChecked);
        }
    }

    /**
     * Fires the listener, just like a tap, when the state actually changes.
     */
    public void setChecked(boolean isChecked) {
        switchView.setChecked(isChecked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        Log.i("SettingsPanelItem", "setEnabled: " + enabled);
        switchView.setEnabled(enabled);
    }

    public void setShowText(boolean showText) {
        // Switch.setShowText exists from API 21; on older devices the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switchView.setShowText(showText);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int id, boolean isChecked);
    }
}
