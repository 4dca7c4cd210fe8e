/*
 * Builds the join-classroom request. The body holds class_id from the base class, a fixed
 * platform, the password, and a nested status object with the camera, mic and speaker values set
 * through chained setters. Unset statuses are sent as 0.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入教室通知协议
 */
public class JoinRequest extends MemberBaseRequest {
    private String  platform;
    private String  password;
    private int     cameraStatus;
    private int     micStatus;
    private int     speakerStatus;

    public JoinRequest(String userId, String token, int classId) {
        super(userId, token, classId);
        urlSplice("member", "join");
    }

    @Override
    public String buildJsonString() {
        super.buildJsonString();
        try {
            // The platform sent is always the literal "Android"; the value given to setPlatform
            // appears only in toString.
            jsonObject.put("platform", "Android");
            // With Android's org.json, a null password removes the key, so the body has no
            // password entry.
            jsonObject.put("password", password);

            // Example: camera 1, mic 0 and speaker 1 give
            // "status":{"camera":1,"mic":0,"speaker":1}, the same key names that MemberStatus
            // reads.
            JSONObject statusObj = new JSONObject();
            statusObj.put("camera", cameraStatus);
            statusObj.put("mic", micStatus);
            statusObj.put("speaker", speakerStatus);
            jsonObject.put("status", statusObj);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    public JoinRequest setPlatform(String platformIn) {
        platform = platformIn;
        return this;
    }

    public JoinRequest setPassword(String passwordIn) {
        password = passwordIn;
        return this;
    }

    public JoinRequest setCameraStatus(int cameraStatusIn) {
        cameraStatus = cameraStatusIn;
        return this;
    }

    public JoinRequest setMicStatus(int micStatusIn) {
        micStatus = micStatusIn;
        return this;
    }

    public JoinRequest setSpeakerStatus(int speakerStatusIn) {
        speakerStatus = speakerStatusIn;
        return this;
    }

    @Override
    public String toString() {
        return "JoinRequest{" +
                "platform='" + platform + '\'' +
                ", password='" + password + '\'' +
                ", cameraStatus=" + cameraStatus +
                ", micStatus=" + micStatus +
                ", speakerStatus=" + speakerStatus +
                '}';
    }
}
