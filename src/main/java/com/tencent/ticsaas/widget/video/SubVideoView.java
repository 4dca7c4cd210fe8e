/*
 * A video tile with an operation overlay that holds camera and mic buttons and is revealed by
 * tapping the video. On the local user's own tile, the buttons toggle the local camera and mic
 * through the live video manager. On another user's tile, a click fetches that member's status,
 * flips it and sends a ControlRightsObjectAction asking for "on" or "off" for that right.
 * Permission info decides which buttons are visible. While attached, the view observes the
 * member-info and video-status observables, and video-status events for the local user update the
 * icons on the UI thread.
 */
package com.tencent.ticsaas.widget.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.action.BaseAction;
import com.tencent.ticsaas.core.action.ControlRightsObjectAction;
import com.tencent.ticsaas.core.base.PermissionInfo;
import com.tencent.ticsaas.core.member.MemberDetailInfo;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.observer.MemberInfoChangedListener;
import com.tencent.ticsaas.observer.MemberInfoChangedObservable;
import com.tencent.ticsaas.observer.OnVideoStatusChangedListener;
import com.tencent.ticsaas.observer.OnVideoStatusObservable;

import java.util.List;

public class SubVideoView extends BaseSubVideoView implements MemberInfoChangedListener, OnVideoStatusChangedListener {

    View operationLayout;

    ImageView cameraButton;
    ImageView micButton;

    /**
     * Taken once at construction; every "is this my own tile" check compares its user id with
     * userId.
     */
    Config config;

    public SubVideoView(Context context) {
        this(context, null);
    }

    public SubVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before the findViewById lookups below, or
        // they return null.
        LayoutInflater.from(context).inflate(R.layout.sub_video_layout, this);
        this.videoView = findViewById(R.id.tx_video_view);
        videoView.setOnClickListener(this::onVideoClick);
        this.userStatusBar = findViewById(R.id.usb_user_status_bar);
        this.operationLayout = findViewById(R.id.ll_operation);
        operationLayout.setOnClickListener(this::onOperationClick);
        cameraButton = findViewById(R.id.iv_operation_camera);
        cameraButton.setOnClickListener(this::onCameraClick);
        micButton = findViewById(R.id.iv_operation_mic);
        micButton.setOnClickListener(this::onMicClick);
        config = ClassroomManager.getInstance().getConfig();
    }


    private void onVideoClick(View view) {
        // A teacher tapping someone else's tile gets that member's current status before showing
        // the overlay, so the icons are right. Any other user tapping a non-own tile gets no
        // overlay.
        if (config.isTeacher() && !config.getUserId().equals(userId)) {
            // The overlay appears only in onSuccess; on error, or if the member is null, nothing
            // is shown.
            ClassroomManager.getInstance().getMemberInfo(userId, new Callback<MemberDetailInfo>() {
                @Override
                public void onSuccess(MemberDetailInfo memberInfo) {
                    if (memberInfo == null) {
                        Log.e(tag, "getMemberInfo onSuccess, but memberInfo == null");
                        return;
                    }
                    boolean isOnCamera = memberInfo.getStatus().isCameraOn();
                    cameraButton.setImageResource(isOnCamera ? R.mipmap.camera_on : R.mipmap.camera_off);
                    boolean isOnMic = memberInfo.getStatus().isMicOn();
                    micButton.setImageResource(isOnMic ? R.mipmap.mic_on : R.mipmap.mic_off);
                    operationLayout.setVisibility(VISIBLE);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        } else if (config.getUserId().equals(userId)) {
            // On the own tile the overlay shows at once, and its buttons are refreshed from local
            // permission and settings.
            operationLayout.setVisibility(VISIBLE);
            refreshControls();
        }
    }

    private void refreshControls() {
        // A permission value of 1 shows a button and any other value hides it; with no permission
        // info yet, visibility is left as it was.
        if (permissionInfo != null) {
            cameraButton.setVisibility(permissionInfo.getCamera() == 1 ? VISIBLE : GONE);
            micButton.setVisibility(permissionInfo.getMic() == 1 ? VISIBLE : GONE);
        }
        boolean isOnCamera = ClassSetting.getInstance().getCamera();
        boolean isOnMic = ClassSetting.getInstance().getMic();
        // Icons are changed only if at least one device is on. Example: camera off and mic off
        // leaves both icons showing whatever they last showed.
        if (isOnCamera || isOnMic) {
            cameraButton.setImageResource(isOnCamera ? R.mipmap.camera_on : R.mipmap.camera_off);
            micButton.setImageResource(isOnMic ? R.mipmap.mic_on : R.mipmap.mic_off);
        }
    }


    /**
     * 切换摄像头开关
     */
    private void onCameraClick(View view) {
        String localUserId = config.getUserId();
        // The own tile toggles the local device; any other tile sends a remote control action for
        // that user.
        if (localUserId.equals(userId)) {
            Logger.i(tag, "handleCameraClick: control himself.");
            boolean isOnCamera = ClassSetting.getInstance().getCamera();
            ClassroomManager.getInstance().getLiveVideoManager().enableCamera(!isOnCamera);
            // The icon shows the new state at once, without waiting for the device; onCameraEnable
            // later sets it again from the reported state.
            cameraButton.setImageResource(!isOnCamera ? R.mipmap.camera_on : R.mipmap.camera_off);
        } else {
            Logger.i(tag, "handleCameraClick: control student.");
            ClassroomManager.getInstance().getMemberInfo(userId, new Callback<MemberDetailInfo>() {
                @Override
                public void onSuccess(MemberDetailInfo memberInfo) {
                    if (memberInfo == null) {
                        Logger.e(tag, "getMemberInfo onSuccess, but memberInfo == null");
                        return;
                    }
                    boolean isOnCamera = memberInfo.getStatus().isCameraOn();
                    // Flips the camera flag on the returned status object (1 on, 0 off) to the
                    // requested state before the action is sent.
                    memberInfo.getStatus().setCamera(isOnCamera ? 0 : 1);

                    ControlRightsObjectAction action;
                    // The action names the requester and the target state, which is the opposite
                    // of the current one. Example: camera currently on gives "off".
                    if (isOnCamera) {
                        action = new ControlRightsObjectAction(localUserId, "off");
                    } else {
                        action = new ControlRightsObjectAction(localUserId, "on");
                    }
                    action.addRight("camera");
                    action.addObjectId(userId);
                    // Shows the requested state. Example: camera on, request "off", icon becomes
                    // camera_off.
                    cameraButton.setImageResource(isOnCamera ? R.mipmap.camera_off : R.mipmap.camera_on);
                    sendAction(action);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }
    }

    private void onMicClick(View view) {
        String localUserId = config.getUserId();
        // Same flow as onCameraClick, for the mic: a local toggle on the own tile, a remote "mic"
        // action otherwise.
        if (localUserId.equals(userId)) {
            boolean isOnMic = ClassSetting.getInstance().getMic();
            ClassroomManager.getInstance().getLiveVideoManager().enableMic(!isOnMic);
            // Set from the toggled value at once; onMicEnable later sets it again from the
            // reported state.
            micButton.setImageResource(!isOnMic ? R.mipmap.mic_on : R.mipmap.mic_off);
        } else {
            ClassroomManager.getInstance().getMemberInfo(userId, new Callback<MemberDetailInfo>() {
                @Override
                public void onSuccess(MemberDetailInfo memberInfo) {
                    if (memberInfo == null) {
                        Log.e(tag, "getMemberInfo onSuccess, but memberInfo == null");
                        return;
                    }
                    boolean isOnMic = memberInfo.getStatus().isMicOn();
                    // Flips the mic flag on the returned status object (1 on, 0 off) to match the
                    // request.
                    memberInfo.getStatus().setMic(isOnMic ? 0 : 1);

                    ControlRightsObjectAction action;
                    if (isOnMic) {
                        action = new ControlRightsObjectAction(localUserId, "off");
                    } else {
                        action = new ControlRightsObjectAction(localUserId, "on");
                    }
                    action.addRight("mic");
                    action.addObjectId(userId);
                    // Shows the requested state. Example: mic off, request "on", icon becomes
                    // mic_on.
                    micButton.setImageResource(isOnMic ? R.mipmap.mic_off : R.mipmap.mic_on);
                    sendAction(action);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }
    }

    private void sendAction(BaseAction action) {
        // The result is ignored; both callbacks are empty, so the icon keeps showing the requested
        // state whatever the outcome.
        ClassroomManager.getInstance().sendAction(action, new Callback() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }


    @Override
    public void setPermissionInfo(PermissionInfo permissionInfo) {
        // The super call can drop the argument, so the field, not the parameter, is read below; it
        // may still hold older info or null.
        super.setPermissionInfo(permissionInfo);
        Logger.i(tag, "setPermissionInfo: " + String.valueOf(this.permissionInfo));
        if (this.permissionInfo != null) {
            cameraButton.setVisibility(this.permissionInfo.getCamera() == 1 ? VISIBLE : GONE);
            micButton.setVisibility(this.permissionInfo.getMic() == 1 ? VISIBLE : GONE);
        }

    }

    private void onOperationClick(View view) {
        // INVISIBLE hides the overlay but keeps its layout space, unlike GONE.
        operationLayout.setVisibility(INVISIBLE);
    }


    public void hideOperationLayout() {
        operationLayout.setVisibility(INVISIBLE);
    }

    @Override
    public TXCloudVideoView getTxCloudVideoView() {
        return videoView;
    }

    @Override
    public void setUserId(final String userId) {
        super.setUserId(userId);
        // The nickname arrives asynchronously and is written into the status bar only on success;
        // on error the previous label stays.
        ClassroomManager.getInstance().getUserNickname(userId, new Callback<String>() {
            @Override
            public void onSuccess(String nickname) {
                SubVideoView.this.userStatusBar.setUserInfo(nickname);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the shared observables hold this view
        // only while it is in a window.
        MemberInfoChangedObservable.getInstance().addObserver(this);
        OnVideoStatusObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the overlay so it is not still open when the view is attached again.
        operationLayout.setVisibility(INVISIBLE);
        MemberInfoChangedObservable.getInstance().deleteObserver(this);
        OnVideoStatusObservable.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMemberInfoChanged(List<MemberDetailInfo> members) {

    }

    @Override
    public void onCameraEnable(boolean enable) {
        // 自己的视频流做特殊处理
        if (userId.equals(ClassroomManager.getInstance().getConfig().getUserId())) {
            Logger.i(tag, "onCameraEnable: " + enable + ", userId: " + userId);
            // Posted to the button's message queue, so the image change runs on the UI thread
            // whichever thread delivered the event.
            cameraButton.post(() -> updateCameraState(enable));
        }
    }

    private void updateCameraState(boolean enable) {
        cameraButton.setImageResource(enable ? R.mipmap.camera_on : R.mipmap.camera_off);
    }

    @Override
    public void onMicEnable(boolean enable) {
        // 自己的视频流做特殊处理
        if (userId.equals(ClassroomManager.getInstance().getConfig().getUserId())) {
            Logger.i(tag, "onMicEnable: " + enable + ", userId: " + userId);
            // Posted through the status bar's queue, because the update touches both the mic
            // button and the status bar.
            userStatusBar.post(() -> updateMicState(enable));
        }
    }

    private void updateMicState(boolean enable) {
        micButton.setImageResource(enable ? R.mipmap.mic_on : R.mipmap.mic_off);
        // Sends 0 when the mic is enabled and -1 when disabled; -1 is the same off value that
        // VolumeWidget maps to its off icon.
        userStatusBar.setVolume(enable ? 0 : -1);
    }
}
