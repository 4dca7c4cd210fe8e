package com.tencent.ticsaas.core.service;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's own status as member/join returns it. camera and mic: 1 on, -1 default (on for a
 * teacher), 0 off; silence: 1 silenced; im: 1 may use the board and chat freely.
 */
public class UserStatus implements BaseInfo {
    private final String tag = "UserStatus";

    private int cameraStatus;
    private int micStatus;
    private int silenceStatus;
    private int imStatus;

    @Override
    public void initFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.e(tag, "initFromJson: jsonObject == null");
            return;
        }
        // camera and mic are required; silence and im fall back to 0.
        try {
            cameraStatus = jsonObject.getInt("camera");
            micStatus = jsonObject.getInt("mic");
            silenceStatus = jsonObject.optInt("silence", 0);
            imStatus = jsonObject.optInt("im", 0);
        } catch (JSONException e) {
            Logger.e(tag, "initFromJson: ", e);
        }
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public int getSilenceStatus() {
        return silenceStatus;
    }

    public int getImStatus() {
        return imStatus;
    }

    @Override
    public String toString() {
        return "UserStatus{" +
                "camera=" + cameraStatus +
                ", mic=" + micStatus +
                ", silence=" + silenceStatus +
                ", im=" + imStatus +
                '}';
    }
}
