/*
 * Delays building a fragment's content until it is visible. onCreateView returns an empty
 * FrameLayout and builds the content at once only if the visible hint is already set; otherwise
 * setUserVisibleHint builds it when a ViewPager marks the page visible. isInit makes
 * onCreateViewLazy run once per view, and onDestroyView clears it so a recreated view is again
 * built lazily.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds its content only when first visible: at once for a fragment shown directly, or when a
 * ViewPager makes its page visible. onResumeLazy runs on each resume while built and visible.
 */
public class LazyFragment extends Fragment {
    private FrameLayout rootContainer;
    private View contentView;
    private LayoutInflater inflater;
    private Bundle savedState;
    private boolean isInit = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Kept so that a build deferred to setUserVisibleHint still receives the saved state.
        savedState = savedInstanceState;
        rootContainer = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return rootContainer;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; with no container yet it is ignored here, and
        // onCreateView checks the hint itself.
        if (!isVisibleToUser || rootContainer == null) {
            return;
        }
        if (!isInit) {
            isInit = true;
            onCreateViewLazy(savedState);
        }
        // Covers a page becoming visible while the fragment is already resumed; onResume covers
        // returning to the foreground.
        if (isResumed()) {
            onResumeLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit && getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        rootContainer = null;
        contentView = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    /**
     * Valid only after onCreateView has run and before onDestroyView, normally from
     * onCreateViewLazy; it replaces any earlier content.
     */
    public void setContentView(int layoutResId) {
        rootContainer.removeAllViews();
        contentView = inflater.inflate(layoutResId, rootContainer, false);
        rootContainer.addView(contentView);
    }

    /**
     * Null until setContentView is called, and null again after onDestroyView.
     */
    public View getRootView() {
        return contentView;
    }
}
