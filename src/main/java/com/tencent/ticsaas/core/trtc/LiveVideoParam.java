/*
 * Holds the settings for joining a trtc room and publishing audio and video: app and room ids,
 * user credentials, role, capture options and two listeners. Values can be set through the public
 * constructor followed by chained setters, or collected in the nested builder, whose build()
 * passes itself to the private constructor that copies each builder field over. The object stores
 * values and hands them back through getters; getBitrateForResolution is the one method that
 * derives a value.
 */
package com.tencent.ticsaas.core.trtc;

/**
 * trtc 视频连麦竞争参数类
 */
public class LiveVideoParam {
    /**
     * 	应用Id
     */
    int sdkAppId;
    /**
     * 	房间Id
     */
    int roomId;
    /**
     * 	用户id
     */
    String userId;
    /**
     * 	trtc使用userSig
     */
    String userSig;

    /**
     * Token is passed in by both constructors; unlike userSig it does not appear in toString.
     */
    String token;

    /**
     * Role has no constructor parameter, so with the public constructor it stays null until
     * setRole is called.
     */
    String role;
    /**
     * 事件监听
     */
    LiveVideoEventListener eventListener;
    /**
     * 是否启用音频，默认 false.
     */
    boolean enableAudio = false;
    /**
     * 是否启用视频，默认 false.
     */
    boolean enableVideo = false;
    /**
     * 分辨率，默认 640x360.
     */
    private String resolution = "640x360";
    /**
     * 帧率，默认15
     */
    private int fps = 15;
    /**
     * 码率 kps
     */
    private int bitrate = 850;

    /**
     * 竖屏推流
     */
    boolean vertical = true;
    /**
     * 副流的监听器
     */
    LiveVideoManager.OnSubStreamListener subStreamListener;

    /**
     * Sets only the identity and the event listener. Role stays null, and the audio, video,
     * resolution, fps, bitrate and vertical fields keep their declared defaults (false, false,
     * 640x360, 15, 850, true).
     */
    public LiveVideoParam(int sdkAppId, int roomId, String userId, String userSig, String token, LiveVideoEventListener eventListener) {
        this.sdkAppId = sdkAppId;
        this.roomId = roomId;
        this.userId = userId;
        this.userSig = userSig;
        this.token = token;
        this.eventListener = eventListener;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getToken() {
        return token;
    }

    public LiveVideoEventListener getEventListener() {
        return eventListener;
    }

    public boolean isVertical() {
        return vertical;
    }

    public String getRole() {
        return role;
    }

    /**
     * Setters that return LiveVideoParam return this, so calls can be chained after the
     * constructor, e.g. new LiveVideoParam(...).setRole(r).setEnableVideo(true). setBitrate and
     * setSubStreamListener return void and therefore end a chain.
     */
    public LiveVideoParam setRole(String role) {
        this.role = role;
        return this;
    }

    public LiveVideoParam setVertical(boolean vertical) {
        this.vertical = vertical;
        return this;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public LiveVideoParam setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
        return this;
    }

    public boolean isEnableVideo() {
        return enableVideo;
    }

    public LiveVideoParam setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
        return this;
    }

    public LiveVideoParam setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    /**
     * 获取分辨率对应最合适的码率
     */
    public int getBitrateForResolution() {
        // Looks the value up from the resolution string alone and ignores the bitrate field and
        // fps. Matching is exact: "1280x720" gives 112, but "1280X720" or any unlisted string
        // falls to the default branch and gives 108, the same as "640x360". resolution must be
        // non-null here, because a switch on a null String throws NullPointerException. That is
        // the case for an object built without setResolution.
        int bitrate;
        switch (resolution) {
            case "320x240":
                bitrate = 56;
                break;
            case "960x540":
                bitrate = 110;
                break;
            case "1280x720":
                bitrate = 112;
                break;
            case "640x360":
            default:
                bitrate = 108;
                break;
        }

        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    public LiveVideoParam setFps(int fps) {
        this.fps = fps;
        return this;
    }

    /**
     * Returns the stored bitrate field (850 unless set). It is separate from the value
     * getBitrateForResolution derives.
     */
    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
    public LiveVideoManager.OnSubStreamListener getSubStreamListener() {
        return subStreamListener;
    }

    public void setSubStreamListener(LiveVideoManager.OnSubStreamListener subStreamListener) {
        this.subStreamListener = subStreamListener;
    }

    @Override
    public String toString() {
        return "LiveVideoParam{" +
                "sdkAppId=" + sdkAppId +
                ", roomId=" + roomId +
                ", userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", role='" + role + '\'' +
                ", resolution='" + resolution + '\'' +
                ", fps=" + fps +
                ", bitrate=" + bitrate +
                ", vertical=" + vertical +
                '}';
    }

    /**
     * Collects values through chained setters and creates the param in build(). Fields left unset
     * hold Java defaults (0, false, null), not LiveVideoParam's declared defaults. A builder used
     * without setFps, setResolution or setVertical therefore yields fps 0, a null resolution and
     * vertical false.
     */
    public static final class LiveVideoParamBuilder {
        private int sdkAppId;
        private int roomId;
        private String userId;
        private String userSig;
        private String token;
        private String role;
        private boolean enableAudio;
        private boolean enableVideo;
        private String resolution;
        private int fps;
        private int bitrate;
        private LiveVideoEventListener eventListener;
        private LiveVideoManager.OnSubStreamListener subStreamListener;
        private boolean vertical;

        public LiveVideoParamBuilder() {
        }

        public LiveVideoParamBuilder setSdkAppId(int sdkAppId) {
            this.sdkAppId = sdkAppId;
            return this;
        }

        public LiveVideoParamBuilder setRoomId(int roomId) {
            this.roomId = roomId;
            return this;
        }

        public LiveVideoParamBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public LiveVideoParamBuilder setUserSig(String userSig) {
            this.userSig = userSig;
            return this;
        }

        public LiveVideoParamBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public LiveVideoParamBuilder setRole(String role) {
            this.role = role;
            return this;
        }

        public LiveVideoParamBuilder setEnableAudio(boolean enableAudio) {
            this.enableAudio = enableAudio;
            return this;
        }

        public LiveVideoParamBuilder setEnableVideo(boolean enableVideo) {
            this.enableVideo = enableVideo;
            return this;
        }

        public LiveVideoParamBuilder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public LiveVideoParamBuilder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public LiveVideoParamBuilder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public LiveVideoParamBuilder setEventListener(LiveVideoEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public LiveVideoParamBuilder setSubStreamListener(LiveVideoManager.OnSubStreamListener subStreamListener) {
            this.subStreamListener = subStreamListener;
            return this;
        }

        public LiveVideoParamBuilder setVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

        /**
         * Each call creates a new LiveVideoParam from the builder's current values, so one builder
         * can produce several params.
         */
        public LiveVideoParam build() {
            return new LiveVideoParam(this);
        }
    }

    /**
     * Copies every builder field: ids, credentials and the event listener are assigned directly,
     * and the rest go through the public setters, whose return values are ignored here.
     */
    private LiveVideoParam(LiveVideoParamBuilder builder) {
        sdkAppId = builder.sdkAppId;
        roomId = builder.roomId;
        userId = builder.userId;
        userSig = builder.userSig;
        token = builder.token;
        setRole(builder.role);
        setEnableAudio(builder.enableAudio);
        setEnableVideo(builder.enableVideo);
        setResolution(builder.resolution);
        setFps(builder.fps);
        setBitrate(builder.bitrate);
        eventListener = builder.eventListener;
        setSubStreamListener(builder.subStreamListener);
        setVertical(builder.vertical);
    }
}
