/*
 * Collects class details through chained setters and serializes them into the creation request
 * body. Each member is nested as a role and user id pair, and the settings are nested through
 * ClassSettingInfo.toJson. The setters only store values and everything is read when
 * buildJsonString runs, so every field must be set first.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;
import com.tencent.ticsaas.core.classroom.ClassSettingInfo;
import com.tencent.ticsaas.core.member.MemberInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateClassRequest extends BaseRequest {
    private String userId;
    private String classTopic;
    private String classType;
    private long startTime;
    private long stopTime;
    private String password;
    private String teacherId;
    private List<MemberInfo> members;
    private ClassSettingInfo settings;

    public CreateClassRequest(String userId, String token) {
        super(userId, token);
        urlSplice("class", "create");
    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("platform", "Android");
            jsonObject.put("class_topic", classTopic);
            jsonObject.put("class_type", classType);
            jsonObject.put("start_time", startTime);
            jsonObject.put("stop_time", stopTime);
            // A null string such as an unset password is dropped from the body, because org.json's
            // put removes the key when given null.
            jsonObject.put("password", password);
            jsonObject.put("teacher_id", teacherId);
            JSONArray jsonArray = new JSONArray();
            for (MemberInfo info : members) {
                // Each member becomes an object with role and user_id.
                JSONObject memberJson = new JSONObject();
                memberJson.put("role", info.getRole());
                memberJson.put("user_id", info.getUserId());
                jsonArray.put(memberJson);
            }
            jsonObject.put("members", jsonArray);
            // Only resolution, fps, layout and auto_create_im reach the body, since that is all
            // ClassSettingInfo.toJson writes.
            jsonObject.put("settings", settings.toJson());

        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        String jsonStr = jsonObject.toString();
        // The full body is logged at info level before it is returned.
        Logger.i(TAG, "buildJsonString: " + jsonStr);
        return jsonStr;
    }

    public CreateClassRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CreateClassRequest setClassTopic(String classTopic) {
        this.classTopic = classTopic;
        return this;
    }

    public CreateClassRequest setClassType(String classType) {
        this.classType = classType;
        return this;
    }

    public CreateClassRequest setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CreateClassRequest setStopTime(long stopTime) {
        this.stopTime = stopTime;
        return this;
    }

    public CreateClassRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public CreateClassRequest setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public CreateClassRequest setMembers(List<MemberInfo> members) {
        this.members = members;
        return this;
    }

    public CreateClassRequest setSettings(ClassSettingInfo settings) {
        this.settings = settings;
        return this;
    }


}
