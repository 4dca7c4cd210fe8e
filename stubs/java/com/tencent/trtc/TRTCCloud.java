// Stand-in for the TRTC real-time audio/video SDK (com.tencent.trtc.TRTCCloud): no camera, microphone or video service
// is reached. It keeps the room the local user is in and whether the local camera and microphone are on, shows a
// one-colour placeholder in the preview view while the camera is on, and reports room events to its listener on the
// main thread. Nobody else is in the room, so no remote streams ever arrive.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static final String TAG = "TRTCCloud";

    /**
     * Result of onEnterRoom when the room parameters can't identify a room and a user.
     */
    public static final int ERR_ENTER_ROOM_PARAM_INVALID = -1;

    private static TRTCCloud instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    private int roomId;
    private String userId;
    private boolean inRoom;
    private boolean cameraStarted;
    private boolean micStarted;
    private TXCloudVideoView previewView;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context.getApplicationContext());
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Entering again while in a room moves the user to the new room.
     */
    public void enterRoom(int sdkAppId, int roomId, String userId, String userSig) {
        long start = SystemClock.elapsedRealtime();
        if (sdkAppId == 0 || roomId == 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            Log.e(TAG, "enterRoom: invalid params, sdkAppId=" + sdkAppId + ", roomId=" + roomId + ", userId=" + userId);
            post(l -> l.onEnterRoom(ERR_ENTER_ROOM_PARAM_INVALID));
            return;
        }
        this.roomId = roomId;
        this.userId = userId;
        inRoom = true;
        Log.i(TAG, "enterRoom: room " + roomId + ", user " + userId);
        // Elapsed time is at least 1 ms, since a positive result means success.
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        post(l -> l.onEnterRoom(elapsed));
        // In-process, nothing is lost on the way.
        post(l -> l.onNetworkQuality(0));
    }

    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        Log.i(TAG, "exitRoom: room " + roomId + ", user " + userId);
        inRoom = false;
        roomId = 0;
        userId = null;
        post(l -> l.onExitRoom(0));
    }

    /**
     * Turns the camera on. With a view, its picture shows there: a placeholder labelled with the
     * view's user id, blue-grey for the front camera and brown for the back one. A null view
     * keeps the camera on without a picture.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (previewView != null && previewView != view) {
            previewView.removeVideoView();
        }
        cameraStarted = true;
        previewView = view;
        if (view != null) {
            TextView picture = new TextView(context);
            picture.setGravity(Gravity.CENTER);
            picture.setTextColor(Color.WHITE);
            picture.setText(view.getUserId());
            picture.setBackgroundColor(frontCamera ? Color.rgb(0x45, 0x5A, 0x64) : Color.rgb(0x5D, 0x40, 0x37));
            view.addVideoView(picture);
        }
        Log.i(TAG, "startLocalPreview: front=" + frontCamera);
    }

    public void stopLocalPreview() {
        if (previewView != null) {
            previewView.removeVideoView();
            previewView = null;
        }
        cameraStarted = false;
        Log.i(TAG, "stopLocalPreview");
    }

    public void startLocalAudio() {
        micStarted = true;
        Log.i(TAG, "startLocalAudio");
    }

    public void stopLocalAudio() {
        micStarted = false;
        Log.i(TAG, "stopLocalAudio");
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    public boolean isMicStarted() {
        return micStarted;
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            if (listener != null) {
                event.deliver(listener);
            }
        });
    }

    private interface Event {
        void deliver(TRTCCloudListener listener);
    }
}
