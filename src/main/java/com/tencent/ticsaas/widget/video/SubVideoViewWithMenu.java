/*
 * Wraps another BaseSubVideoView in a layout with a title bar holding maximize and close buttons.
 * It reuses the inner view's video view and status bar, and hands position, hit testing and
 * draggability to the inner view. Maximize switches between filling the parent FrameLayout and the
 * bounds saved before expanding. While attached, it listens for member-info changes and refreshes
 * the nickname of its own user in the status bar.
 */
package com.tencent.ticsaas.widget.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.member.MemberDetailInfo;
import com.tencent.ticsaas.observer.MemberInfoChangedListener;
import com.tencent.ticsaas.observer.MemberInfoChangedObservable;
import com.tencent.ticsaas.widget.ViewPosition;

import java.util.List;

public class SubVideoViewWithMenu extends BaseSubVideoView implements MemberInfoChangedListener {

    boolean maximized = false;

    ViewPosition savedPosition;

    int offsetX;

    int offsetY;

    View titleBar;
    TextView titleView;
    ImageButton maximizeButton;
    ImageButton closeButton;
    BaseSubVideoView innerView;

    public SubVideoViewWithMenu(@NonNull Context context) {
        // With no inner view given, a plain SubVideoView is created and wrapped.
        this(context, new SubVideoView(context));
    }

    public SubVideoViewWithMenu(Context context, BaseSubVideoView innerView) {
        this(context, null, innerView);
    }

    public SubVideoViewWithMenu(@NonNull Context context, @Nullable AttributeSet attrs, BaseSubVideoView innerView) {
        this(context, attrs, 0, innerView);
    }

    public SubVideoViewWithMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, BaseSubVideoView innerView) {
        super(context, attrs, defStyleAttr);
        this.innerView = innerView;
        // Shares the inner view's widgets, so inherited methods such as setVolumeInfo and
        // releaseVideoView act on the inner tile's video and status bar.
        videoView = innerView.getTxCloudVideoView();
        userStatusBar = innerView.getUserStatusBar();

        setPosition(innerView.getPosition());

        LayoutInflater.from(context).inflate(R.layout.sub_video_layout_with_menu, this);
        ViewGroup menuLayoutRoot = findViewById(R.id.ll_menu_layout_root);
        titleBar = findViewById(R.id.ll_title_bar);
        titleView = findViewById(R.id.tv_title);
        maximizeButton = findViewById(R.id.ib_maximize);
        maximizeButton.setOnClickListener(this::onMaximizeClick);
        closeButton = findViewById(R.id.ib_close);
        closeButton.setOnClickListener(this::onCloseClick);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A view can have only one parent; ViewGroup.addView throws if the child is still attached
        // elsewhere, so it is detached first.
        removeFromParent(innerView);
        menuLayoutRoot.addView(innerView, layoutParams);
    }


    private void onMaximizeClick(View view) {
        // Requires the parent to give this view FrameLayout.LayoutParams; other parameter types
        // fail this cast.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (maximized) {
            // Restores by copying the saved bounds back into the current position object, then
            // applying them as margins and size.
            getPosition().set(savedPosition.getLeft(), savedPosition.getTop(), savedPosition.getRight(), savedPosition.getBottom());
            Logger.i(tag, "LiveVideoSubViewWithBar: " + savedPosition.toString());
            layoutParams.leftMargin = savedPosition.getLeft();
            layoutParams.topMargin = savedPosition.getTop();
            layoutParams.width = savedPosition.getWidth();
            layoutParams.height = savedPosition.getHeight();
            maximized = false;
        } else {
            // Keeps the current position so restore can use its bounds; maximizing changes only
            // the layout params, not the position.
            savedPosition = getPosition();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            // Zero margins with MATCH_PARENT make the view fill its parent.
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            maximized = true;
        }
        setLayoutParams(layoutParams);
        Logger.i(tag, "LiveVideoSubViewWithBar: position = " + getPosition().toString());
    }

    private void onCloseClick(View view) {
        Logger.i(tag, "LiveVideoSubViewWithBar: setOnClickListener close");
    }


    private void removeFromParent(View child) {
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    private void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitle(String text) {
        // Posted so the text is set on the UI thread when called from another thread.
        titleView.post(() -> setTitleText(text));
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public TXCloudVideoView getTxCloudVideoView() {
        return videoView;
    }

    @Override
    public void setUserId(String userId) {
        // Sets userId on this wrapper and the shared video view; the inner view's own userId field
        // is not changed here.
        super.setUserId(userId);
        ClassroomManager.getInstance().getUserNickname(userId, new Callback<String>() {
            @Override
            public void onSuccess(String nickname) {
                SubVideoViewWithMenu.this.userStatusBar.setUserInfo(nickname);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MemberInfoChangedObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        MemberInfoChangedObservable.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMemberInfoChanged(List<MemberDetailInfo> members) {

        // Each entry whose user id matches posts its own update, so a repeated member posts more
        // than once, and the last one posted wins.
        for (MemberDetailInfo member : members) {
            if (userId.equals(member.getUserId())) {
                // Posted because member-info callbacks can arrive off the UI thread, and the
                // status bar must be changed on it.
                userStatusBar.post(() -> updateUserInfo(member));
            }
        }
    }

    private void updateUserInfo(MemberDetailInfo member) {
        userStatusBar.setUserInfo(member.getNickName());
    }

    @Override
    public ViewPosition getPosition() {
        return innerView.getPosition();
    }

    @Override
    public void setPosition(ViewPosition position) {
        innerView.setPosition(position);
    }

    @Override
    public boolean isInPosition(int x, int y) {
        int width = getWidth();
        // Uses the title bar height as the button width, treating both buttons as squares at the
        // right end of the bar.
        int buttonWidth = titleBar.getHeight();
        int localX = x - getPosition().getLeft();
        int localY = y - getPosition().getTop();
        // The menu area is the top-right strip two buttons wide and one bar high, in coordinates
        // relative to the position's left and top. Example: width 300 and bar height 40 give a
        // local x from 220 to 300 and a local y from 0 to 40; a point at (250, 20) is on the menu,
        // so this method returns false.
        boolean onMenu = localX > (width - 2 * buttonWidth) && localX < width && localY > 0 && localY < buttonWidth;
        return !onMenu && innerView.isInPosition(x, y);
    }

    @Override
    public boolean isDraggable() {
        return innerView.isDraggable();
    }
}
