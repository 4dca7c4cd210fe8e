/*
 * Collects updated class details through chained setters and serializes them into the modification
 * request body, which is identified by class_id and carries the settings through
 * ClassSettingInfo.toJson. Unlike class creation, it has no member setter, and the members array
 * it sends is always empty.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;
import com.tencent.ticsaas.core.classroom.ClassSettingInfo;

import org.json.JSONArray;
import org.json.JSONException;

public class ModifyClassRequest extends BaseRequest {
    private String userId;
    private int classId;
    private String classTopic;
    private String classType;
    private long startTime;
    private long stopTime;
    private String password;
    private String teacherId;
    private ClassSettingInfo settings;

    public ModifyClassRequest(String userId, String token) {
        super(userId, token);
        urlSplice("class", "modify");
    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("platform", "Android");
            jsonObject.put("class_id", classId);
            jsonObject.put("class_topic", classTopic);
            jsonObject.put("class_type", classType);
            jsonObject.put("start_time", startTime);
            jsonObject.put("stop_time", stopTime);
            // Null strings such as an unset password or teacher id drop their key, because
            // org.json's put removes a key given null.
            jsonObject.put("password", password);
            jsonObject.put("teacher_id", teacherId);
            JSONArray jsonArray = new JSONArray();

            jsonObject.put("members", jsonArray);
            // Of the settings, only resolution, fps, layout and auto_create_im reach the server; a
            // bitrate set with setBitrate is not sent.
            jsonObject.put("settings", settings.toJson());

        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        String jsonString = jsonObject.toString();
        Logger.i(TAG, "buildJsonString: " + jsonString);
        return jsonString;
    }

    public ModifyClassRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ModifyClassRequest setClassId(int classId) {
        this.classId = classId;
        return this;
    }

    public ModifyClassRequest setClassTopic(String classTopic) {
        this.classTopic = classTopic;
        return this;
    }

    public ModifyClassRequest setClassType(String classType) {
        this.classType = classType;
        return this;
    }

    public ModifyClassRequest setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public ModifyClassRequest setStopTime(long stopTime) {
        this.stopTime = stopTime;
        return this;
    }

    public ModifyClassRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public ModifyClassRequest setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public ModifyClassRequest setSettings(ClassSettingInfo settings) {
        this.settings = settings;
        return this;
    }


}
