/*
 * When inflated from XML, takes its first child as the content and adds loading, empty and error
 * views on top of it. show makes the chosen one of these four visible and the other three GONE,
 * leaving any further children alone. The three state views are created only in onFinishInflate,
 * so a LoadingLayout built in code without inflation has none of the four set, and the show
 * methods do nothing.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps its first child (the content) and shows exactly one of content, loading, empty or error.
 * It starts on the content; the error view's retry button calls the retry listener.
 */
public class LoadingLayout extends FrameLayout {
    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View.OnClickListener retryListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no child, contentView stays null and showContent just hides the other three.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }

        FrameLayout loading = new FrameLayout(getContext());
        loading.addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = loading;

        emptyView = createText("暂无数据");

        LinearLayout error = new LinearLayout(getContext());
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        error.addView(createText("加载失败，请检查网络"));
        Button retry = new Button(getContext());
        retry.setText("重试");
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setRetryListener works before or after
                // inflation.
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        error.addView(retry, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        errorView = error;

        // Added after the content, so they are drawn over it; FrameLayout draws later children on
        // top.
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with the content visible and the three state views hidden.
        showContent();
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * Example: showEmpty makes emptyView VISIBLE and sets the content, loading and error views to
     * GONE. Null entries are skipped, so a missing content view causes no error.
     */
    private void show(View target) {
        View[] views = {contentView, loadingView, emptyView, errorView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(view == target ? VISIBLE : GONE);
            }
        }
    }
}
