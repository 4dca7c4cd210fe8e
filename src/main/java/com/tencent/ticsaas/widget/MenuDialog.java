/*
 * Dialog shell with a title, a close icon and a container that callers fill with content views.
 * The constructor inflates the shared menu layout and wires the close icon to dismiss.
 * setTitleText updates the title at any time, and inflateContent and addContent append views after
 * whatever the layout already holds. A touch reported outside the window dismisses it.
 */
package com.tencent.ticsaas.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ticsaas.core.R;

public class MenuDialog extends Dialog {

    protected final String     tag = getClass().getSimpleName();
    protected int        xOffset;
    protected int        yOffset;

    private Context context;
    private TextView     titleView;
    /**
     * Null while the constructor runs, so the title view starts empty until setTitleText is
     * called.
     */
    private String           title;
    private ViewGroup container;

    public MenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        setCancelable(false);
        setCanceledOnTouchOutside(true);

        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.base_menu_dialog_layout, null);

        setContentView(container);

        titleView = findViewById(R.id.tv_menu_title);
        titleView.setText(title);

        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        xOffset = 0;
        yOffset = 0;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void inflateContent(int layoutId) {
        // Inflated without a parent, so addContent supplies the layout params.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        addContent(contentView);
    }

    public void addContent(View contentView) {
        // 默认使内容铺满整个屏幕
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Each view is appended after the container's existing children.
        container.addView(contentView, container.getChildCount());
    }

    public void setTitleText(String title) {
        this.title = title;
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
        }

        return false;
    }

    /**
     * Stores the offsets in the protected xOffset and yOffset fields.
     */
    public void setOffsets(int xOffset, int yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Empty here; subclasses may override it.
     */
    public void onReady() {
    }

}
