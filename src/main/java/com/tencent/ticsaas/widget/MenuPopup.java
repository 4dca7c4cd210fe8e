/*
 * Popup-window counterpart of the menu dialog. It inflates the same layout with a title, close
 * icon and container, dismisses when the icon is tapped, and lets callers append content views and
 * change the title.
 */
package com.tencent.ticsaas.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;

public class MenuPopup extends PopupWindow {

    protected final String     tag = getClass().getSimpleName();
    private Context context;
    private TextView     titleView;
    /**
     * Null during construction, so the title view starts empty until setTitleText is called.
     */
    private String           title;
    /**
     * Protected, so subclasses can reach the content container directly.
     */
    protected ViewGroup container;

    public MenuPopup(@NonNull Context context) {
        this(context, null);
    }

    public MenuPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Lets the popup be informed of touches outside its window.
        setOutsideTouchable(true);

        this.context = context;

        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.base_menu_dialog_layout, null, false);

        setContentView(container);

        titleView = container.findViewById(R.id.tv_menu_title);
        titleView.setText(title);

        container.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void inflateContent(int layoutId) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        addContent(contentView);
    }

    public void addContent(View contentView) {
        // 默认使内容铺满整个屏幕
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.addView(contentView, container.getChildCount());

        // Logged right after adding; a view that has not yet been laid out reports 0 for both.
        Logger.i(tag, "setMenuContentView: width = " + contentView.getWidth() + ", height = " + contentView.getHeight());
    }

    public void setTitleText(String title) {
        this.title = title;
        if (null != titleView) {
            titleView.setText(title);
        }
    }

}
