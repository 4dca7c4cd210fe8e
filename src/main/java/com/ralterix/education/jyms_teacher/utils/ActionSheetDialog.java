/*
 * Builds a bottom action sheet in code. builder creates the dialog, a rounded white panel holding
 * a hidden title and an item container, and a separate rounded cancel row. addSheetItem only
 * records items; show rebuilds the item rows from that list each time and adds dividers, so
 * repeated show calls do not duplicate rows. Calls must follow the order constructor, builder,
 * then setTitle, setCancelable or setCanceledOnTouchOutside, then show, since those use the views
 * and the dialog made in builder.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: an optional title, the added items and a "取消" row. Items are numbered from
 * 1 in OnSheetItemClickListener.onClick; clicking one dismisses the sheet.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout lLayoutContent;
    private List<SheetItem> sheetItemList = new ArrayList<>();
    /**
     * Screen density, read once; dp converts with it.
     */
    private float density;

    public ActionSheetDialog(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    public ActionSheetDialog builder() {
        int margin = dp(8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(roundWhite());
        // Starts empty and GONE; setTitle fills it and makes it visible, which also makes show
        // draw a divider above the first item.
        txtTitle = createRow("", Color.parseColor("#8F8F8F"), 13);
        txtTitle.setVisibility(View.GONE);
        panel.addView(txtTitle);
        lLayoutContent = new LinearLayout(context);
        lLayoutContent.setOrientation(LinearLayout.VERTICAL);
        panel.addView(lLayoutContent);
        root.addView(panel);

        TextView txtCancel = createRow("取消", Color.parseColor("#037BFF"), 18);
        txtCancel.setBackground(roundWhite());
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without calling any item listener.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = margin;
        root.addView(txtCancel, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background lets the two rounded white panels and the gap between
        // them show instead of the dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // MATCH_PARENT width with bottom gravity spans the sheet across the screen along its
        // bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Only appends to the list, so rows appear at the next show. A null color falls back to blue,
     * and a null listener just dismisses.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        lLayoutContent.removeAllViews();
        // i starts at 1, so the index handed to the listener is 1-based: the first added item
        // reports 1.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            // A 1-pixel divider precedes each item except the first one when there is no title.
            // Example: a title and two items give divider, item 1, divider, item 2; with no title
            // they give item 1, divider, item 2.
            if (i > 1 || txtTitle.getVisibility() == View.VISIBLE) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                lLayoutContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            TextView textView = createRow(sheetItem.name, Color.parseColor(color.getName()), 18);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                    // The listener runs before dismiss, so it is called while the dialog is still
                    // open.
                    dialog.dismiss();
                }
            });
            lLayoutContent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        dialog.show();
    }

    /**
     * The text size is in sp, TextView.setTextSize's default unit; rows are at least 40 dp tall.
     */
    private TextView createRow(String text, int color, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(sizeSp);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(dp(40));
        return textView;
    }

    private GradientDrawable roundWhite() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    /**
     * Rounds half up to whole pixels. Example with density 2.625: dp(10) is 26.25 + 0.5 = 26.75,
     * giving 26.
     */
    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Each constant's name field holds the hex color that show passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
