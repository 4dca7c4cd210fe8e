/*
 * Color picker that lays out twelve colors over three RadioGroup rows and makes them behave as one
 * group. When a button is checked in one row, the row that held the previous check is cleared. The
 * checked button's id is then looked up in a static map of resolved colors. The color value goes
 * to the single OnColorSelectedListener, if one is set.
 */
package com.tencent.ticsaas.widget.pen;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.tencent.ticsaas.core.R;

public class ColorPanel extends RadioGroup {

    /**
     * Static, so it is shared by all instances; each two-argument constructor refills it with the
     * same twelve ids.
     */
    private static SparseIntArray colorMap = new SparseIntArray(12);

    private Context context;

    private OnColorSelectedListener listener;

    private RadioGroup row1;

    private RadioGroup row2;

    private RadioGroup row3;

    /**
     * Row that holds the current check, from 1 to 3; 0 until the first selection.
     */
    private int selectedRow = 0;

    public ColorPanel(Context context) {
        // This constructor does not store the context, fill the colors or inflate the rows; only
        // the two-argument constructor, used by layout inflation, builds the panel.
        super(context, null);
    }

    public ColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Must follow the context assignment, because initColors resolves colors with it.
        initColors();

        LayoutInflater.from(context).inflate(R.layout.class_color_panel_layout, this);

        row1 = findViewById(R.id.rg_color_row_1);
        row1.setOnCheckedChangeListener((group, checkedId) -> onRowChecked(group, checkedId));

        row2 = findViewById(R.id.rg_color_row_2);
        row2.setOnCheckedChangeListener((group, checkedId) -> onRowChecked(group, checkedId));

        row3 = findViewById(R.id.rg_color_row_3);
        row3.setOnCheckedChangeListener((group, checkedId) -> onRowChecked(group, checkedId));
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    // keeps only one row checked at a time
    private void onRowChecked(RadioGroup group, int checkedId) {

        int groupId = group.getId();
        if (groupId == R.id.rg_color_row_1) {
            if (selectedRow == 2) {
                row2.clearCheck();
            } else if (selectedRow == 3) {
                row3.clearCheck();
            }

            selectedRow = 1;
        } else if (groupId == R.id.rg_color_row_2) {

            if (selectedRow == 1) {
                row1.clearCheck();
            } else if (selectedRow == 3) {
                row3.clearCheck();
            }

            selectedRow = 2;
        } else if (groupId == R.id.rg_color_row_3) {

            if (selectedRow == 1) {
                row1.clearCheck();
            } else if (selectedRow == 2) {
                row2.clearCheck();
            }

            selectedRow = 3;
        }

        notifyColorSelected(checkedId);
    }

    private void initColors() {
        colorMap.put(R.id.rb_pen_color_white, ContextCompat.getColor(context, R.color.colorWhite));
        colorMap.put(R.id.iv_pen_color_light_gray,
                ContextCompat.getColor(context, R.color.colorLightGray));
        colorMap.put(R.id.iv_pen_color_dark_gray,
                ContextCompat.getColor(context, R.color.colorDarkerGray));
        colorMap.put(R.id.iv_pen_color_black, ContextCompat.getColor(context, R.color.colorBlack));

        colorMap.put(R.id.rb_pen_color_green, ContextCompat.getColor(context, R.color.colorGreen));
        colorMap.put(R.id.rb_pen_color_yellow,
                ContextCompat.getColor(context, R.color.colorDarkYellow));
        colorMap.put(R.id.rb_pen_color_orange, ContextCompat.getColor(context, R.color.colorOrange));
        colorMap.put(R.id.rb_pen_color_red, ContextCompat.getColor(context, R.color.colorRed));

        colorMap.put(R.id.rb_pen_color_dark_blue,
                ContextCompat.getColor(context, R.color.colorDarkBlue));
        colorMap.put(R.id.rb_pen_color_light_blue,
                ContextCompat.getColor(context, R.color.colorLightBlue));
        colorMap.put(R.id.rb_pen_color_purple, ContextCompat.getColor(context, R.color.colorPurple));
        colorMap.put(R.id.rb_pen_color_pink, ContextCompat.getColor(context, R.color.colorPink));

    }

    private void notifyColorSelected(int selectId) {

        // SparseIntArray.get returns 0 for an id that is not in the map, such as -1.
        int color = colorMap.get(selectId);

        if (listener != null) {
            listener.onColorSelected(color);
        }


    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
