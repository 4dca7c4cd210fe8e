package com.tencent.ticsaas.core.trtc;

import android.content.Context;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

/**
 * trtc 视频管理类: enters the class's video room, shows the local camera in the main view and
 * switches the local camera and microphone. Each switch is written to ClassSetting, which tells
 * the video status observers.
 */
public class LiveVideoManager {

    private static final String TAG = "LiveVideoManager";

    private static volatile LiveVideoManager instance;
    private static final byte[] lock = new byte[1];

    private TRTCCloud trtcCloud;
    private LivingVideoView mainView;
    private LiveVideoParam videoParam;

    private LiveVideoManager() {
    }

    public static LiveVideoManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LiveVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any other call.
     */
    public void init(Context context) {
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                Logger.i(TAG, "onEnterRoom: " + result);
                LiveVideoEventListener listener = getEventListener();
                if (listener != null) {
                    listener.onEnterRoom(result);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                Logger.i(TAG, "onExitRoom: " + reason);
                LiveVideoEventListener listener = getEventListener();
                if (listener != null) {
                    listener.onExitRoom(reason);
                }
            }

            @Override
            public void onNetworkQuality(int quality) {
                LiveVideoEventListener listener = getEventListener();
                if (listener != null) {
                    listener.onNetworkQuality(quality);
                }
            }
        });
    }

    /**
     * A camera that is already on moves its picture to the new view.
     */
    public void setMainView(LivingVideoView mainView) {
        this.mainView = mainView;
        if (videoParam != null) {
            mainView.getVideoView().setUserId(videoParam.getUserId());
        }
        if (trtcCloud.isCameraStarted()) {
            trtcCloud.startLocalPreview(ClassSetting.getInstance().getFrontCamera(), mainView.getVideoView());
        }
    }

    /**
     * Enters the room of the param, then turns on the camera and microphone that it enables. A
     * null param (a class without video) enters no room.
     */
    public void setVideoParam(LiveVideoParam videoParam) {
        this.videoParam = videoParam;
        if (videoParam == null) {
            Logger.i(TAG, "setVideoParam: no video param, no video room");
            return;
        }
        Logger.i(TAG, "setVideoParam: " + videoParam.toString());
        if (mainView != null) {
            mainView.getVideoView().setUserId(videoParam.getUserId());
        }
        trtcCloud.enterRoom(videoParam.getSdkAppId(), videoParam.getRoomId(), videoParam.getUserId(),
                videoParam.getUserSig());
        if (videoParam.isEnableVideo()) {
            enableCamera(true);
        }
        if (videoParam.isEnableAudio()) {
            enableMic(true);
        }
    }

    /**
     * Turns the camera and microphone off and leaves the room. Before init there is nothing to
     * leave.
     */
    public void exitRoom() {
        if (trtcCloud == null) {
            return;
        }
        trtcCloud.stopLocalPreview();
        trtcCloud.stopLocalAudio();
        trtcCloud.exitRoom();
    }

    public void enableMic(boolean enable) {
        Logger.i(TAG, "enableMic: " + enable);
        if (enable != trtcCloud.isMicStarted()) {
            if (enable) {
                trtcCloud.startLocalAudio();
            } else {
                trtcCloud.stopLocalAudio();
            }
        }
        ClassSetting.getInstance().setMic(enable);
    }

    /**
     * The picture goes to the main view, once there is one.
     */
    public void enableCamera(boolean enable) {
        Logger.i(TAG, "enableCamera: " + enable);
        if (enable != trtcCloud.isCameraStarted()) {
            if (enable) {
                trtcCloud.startLocalPreview(ClassSetting.getInstance().getFrontCamera(),
                        mainView == null ? null : mainView.getVideoView());
            } else {
                trtcCloud.stopLocalPreview();
            }
        }
        ClassSetting.getInstance().setCamera(enable);
    }

    private LiveVideoEventListener getEventListener() {
        return videoParam == null ? null : videoParam.getEventListener();
    }

    /**
     * Screen share (sub stream) of a member in the room.
     */
    public interface OnSubStreamListener {

        void onSubStreamAvailable(String userId, boolean available);
    }
}
