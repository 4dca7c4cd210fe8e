// Stand-in for the LiteAV/TRTC video view (com.tencent.rtmp.ui.TXCloudVideoView): a plain FrameLayout, usable from
// layout XML, that holds the view the video stand-in (com.tencent.trtc.TRTCCloud) renders into it, a placeholder for
// the local camera picture, and keeps the id of the user it shows.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private String userId;
    private View videoView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Shows the given view as the picture, replacing the one shown before.
     */
    public void addVideoView(View view) {
        removeVideoView();
        videoView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView() {
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }
}
