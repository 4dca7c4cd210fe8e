/*
 * Wraps one TXCloudVideoView that fills a FrameLayout, and hands that inner view out through
 * getVideoView so the local preview can be drawn on it.
 */
package com.tencent.ticsaas.core.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The main video view of the class, where the local camera picture is shown.
 */
public class LivingVideoView extends FrameLayout {

    private TXCloudVideoView videoView;

    public LivingVideoView(Context context) {
        this(context, null);
    }

    public LivingVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so each instance creates its inner view once, whether
     * it is built in code or inflated from XML.
     */
    public LivingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }
}
