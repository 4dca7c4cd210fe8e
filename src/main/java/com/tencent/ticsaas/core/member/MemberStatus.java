/*
 * Holds a member's device and classroom flags as 0/1 ints parsed from JSON, and exposes them as
 * booleans in which only 1 counts as true. The camera, mic and speaker keys are required. The
 * silence, hand_up and enable_draw keys fall back to 0 when absent.
 */
package com.tencent.ticsaas.core.member;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员设备状态信息
 */
public class MemberStatus implements BaseInfo {
    final String tag = this.getClass().getSimpleName();
    /**
     * 摄像头设备，0为默认，1为打开
     */
    private int  camera;
    /**
     * 麦克风设备，0为默认，1为打开
     */
    private int  mic;
    /**
     * 扬声器设备，0为默认 ，1为打开
     */
    private int  speaker;
    /**
     * 是否禁音，0为默认，1禁音
     */
    private int  silence;
    /**
     * 是否在举手, 0为默认, 1为正在举手
     */
    private int  handUp;
    /**
     * 是否允许绘制，0为默认，1为允许
     */
    private int enableDraw;
    
    public MemberStatus() {
    }
    
    /**
     * enableDraw is left at 0 here, and no setter exists for it; only initFromJson changes it.
     */
    public MemberStatus(int camera, int mic, int speaker, int silence, int handUp) {
        this.camera = camera;
        this.mic = mic;
        this.speaker = speaker;
        this.silence = silence;
        this.handUp = handUp;
    }
    
    public void setCamera(int camera) {
        this.camera = camera;
    }
    
    public void setMic(int mic) {
        this.mic = mic;
    }
    
    public void setSpeaker(int speaker) {
        this.speaker = speaker;
    }
    
    public void setSilence(int silence) {
        this.silence = silence;
    }
    
    public void setHandUp(int handUp) {
        this.handUp = handUp;
    }

    @Override
    public void initFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.e(tag, "initFromJson: jsonObject == null");
            return;
        }
        try {
            // These three keys are required, so if camera is missing, nothing after it is read,
            // including the optional flags below, which keep their previous values.
            camera = jsonObject.getInt("camera");
            mic = jsonObject.getInt("mic");
            speaker = jsonObject.getInt("speaker");
            // optInt gives 0 when the key is absent or not a number.
            silence = jsonObject.optInt("silence", 0);
            handUp = jsonObject.optInt("hand_up", 0);
            enableDraw = jsonObject.optInt("enable_draw", 0);
        } catch (JSONException e) {
            Logger.e(tag, "initFromJson: ", e);
        }
    }

    public boolean isCameraOn() {
        // Any value other than 1, such as 2 or -1, reads as off.
        return camera == 1 ? true : false;
    }

    public boolean isMicOn() {
        return mic == 1 ? true : false;
    }

    public boolean isEnableDraw() {
        return enableDraw == 1;
    }

    public boolean isSpeakerOn() {
        return speaker == 1 ? true : false;
    }

    public boolean isSilence() {
        return silence == 1 ? true : false;
    }

    public boolean isHandUp() {
        return handUp == 1 ? true : false;
    }

    @Override
    public String toString() {
        // The output does not include enableDraw.
        return "MemberStatus{" +
                "camera=" + camera +
                ", mic=" + mic +
                ", speaker=" + speaker +
                ", silence=" + silence +
                ", hand_up=" + handUp +
                '}';
    }
}
