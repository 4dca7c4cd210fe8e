/*
 * Base for a video tile bound to one user id. It holds the TXCloudVideoView and status bar that
 * subclasses assign, and passes permission and volume updates to them only when they concern that
 * user. Equality and hashing go by user id, so tiles can be matched by user in collections.
 * Subclasses must set videoView and userStatusBar before setUserId, setPermissionInfo,
 * setVolumeInfo or hideStatusBar run, because these use them directly.
 */
package com.tencent.ticsaas.widget.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.PermissionInfo;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.widget.courseware.BaseWidget;

public abstract class BaseSubVideoView extends BaseWidget {

    protected final String tag = getClass().getSimpleName();
    /**
     * Starts as a non-null empty string so equals, hashCode and the string comparisons below need
     * no null handling. Two tiles that have no user yet compare equal.
     */
    protected String userId = "";

    /**
     * Set only by setPermissionInfo after its user check passes, so it stays null until matching
     * info arrives; subclasses test for null before reading it.
     */
    PermissionInfo permissionInfo;

    TXCloudVideoView videoView;

    UserStatusBar userStatusBar;


    public BaseSubVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 释放videoView的资源
     */
    public void releaseVideoView() {
        // Lets this be called before a subclass has assigned videoView.
        if (videoView != null) {
            videoView.removeVideoView();
        }
    }


    public void setPermissionInfo(PermissionInfo permissionInfo) {
        // Info for any other user is dropped, so a tile only accepts permission info after
        // setUserId has bound the matching user.
        if (!userId.equals(permissionInfo.getUserId())) {
            return;
        }
        this.permissionInfo = permissionInfo;
        userId = permissionInfo.getUserId();
        videoView.setUserId(permissionInfo.getUserId());
        Log.i(tag, "setPermissionInfo: " + permissionInfo.toString());
    }

    public void setUserId(String userId) {
        this.userId = userId;
        videoView.setUserId(userId);
        Logger.i(tag, "setUserId: " + userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setVolumeInfo(int volume) {
        // The local user's own tile shows volume changes only while the local mic is on in
        // ClassSetting; other users' levels always pass through. Example: with the mic off, a
        // volume of 70 for the own tile returns early and the icon keeps its last state.
        String selfId = ClassroomManager.getInstance().getConfig().getUserId();
        if (selfId.equals(userId)) {
            // 自己的音量，只有麦克风打开了才变化
            boolean isOnMic = ClassSetting.getInstance().getMic();
            if (!isOnMic) {
                return;
            }
        }
        userStatusBar.setVolume(volume);
    }

    public TXCloudVideoView getTxCloudVideoView() {
        return videoView;
    }

    public UserStatusBar getUserStatusBar() {
        return userStatusBar;
    }

    public void hideStatusBar() {
        userStatusBar.setVisibility(GONE);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BaseSubVideoView)) {
            return false;
        }

        BaseSubVideoView that = (BaseSubVideoView) o;

        // Compares only userId, matching hashCode, so two tile instances for the same user are
        // treated as one.
        return userId.equals(that.userId);
    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    @Override
    public String toString() {
        return "BaseSubVideoView{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
