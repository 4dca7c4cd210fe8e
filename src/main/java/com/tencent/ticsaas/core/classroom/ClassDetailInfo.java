/*
 * Model of one class record decoded from a server JSON object. initFromJson reads the required
 * keys with strict getters and the rest with lenient opt getters, then fills the nested settings
 * object. Parse failures are logged, not thrown, so the object can end up partly filled.
 * getSettingInfo returns the same ClassSettingInfo instance that the parse filled.
 */
package com.tencent.ticsaas.core.classroom;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class as class/info returns it. class_type is "public", "1v1", "1vN" or "live";
 * class_status is "will", "ing" or "end". Times are epoch seconds.
 */
public class ClassDetailInfo implements BaseInfo {
    /**
     * Package-private and used only as the log tag of this model.
     */
    final String tag = getClass().getSimpleName();

    private int classId;
    private String classTopic;
    private String classType;
    private String classStatus;
    private String teacherId;
    private String assistantId;
    private String supervisorId;
    private String classLiveType;
    private int maxMemberLimit;
    private String liveUrl;
    private String classVideoType;
    private long startTime;
    /**
     * Created up front and never reassigned, so getSettingInfo never returns null, even when the
     * parse fails or never runs.
     */
    private ClassSettingInfo settingInfo = new ClassSettingInfo();

    /**
     * class_id, class_type, class_status, teacher_id and settings are required; a missing one
     * stops the parse there. The other keys fall back to "" or 0.
     */
    @Override
    public void initFromJson(JSONObject jsonObject) {
        // A null object leaves every field as it was.
        if (jsonObject == null) {
            Logger.e(tag, "initFromJson: jsonObject == null");
            return;
        }
        try {
            // getInt and getString throw when a key is missing. For example, if class_type is
            // absent, classId is already set but every later field keeps its earlier value, which
            // is null or 0 on a new object.
            classId = jsonObject.getInt("class_id");
            classType = jsonObject.getString("class_type");
            classStatus = jsonObject.getString("class_status");
            teacherId = jsonObject.getString("teacher_id");
            // The opt getters give "" for a missing string key and 0 for a missing number key, so
            // these keys never stop the parse.
            classTopic = jsonObject.optString("class_topic");
            assistantId = jsonObject.optString("assistant_id");
            supervisorId = jsonObject.optString("supervisor_id");
            classLiveType = jsonObject.optString("class_live_type");
            maxMemberLimit = jsonObject.optInt("max_member_limit");
            liveUrl = jsonObject.optString("live_url");
            classVideoType = jsonObject.optString("class_video_type");
            startTime = jsonObject.optLong("start_time");
            // settings is read last, so a missing settings object leaves all the scalar fields
            // filled but the settings at their defaults.
            settingInfo.initFromJson(jsonObject.getJSONObject("settings"));
        } catch (JSONException e) {
            // The exception is not rethrown, so QueryClassInfoResponse, and then its caller, still
            // see a success even when the record is only partly filled.
            Logger.e(tag, "initFromJson: ", e);
        }
    }

    public int getClassId() {
        return classId;
    }

    public String getClassTopic() {
        return classTopic;
    }

    public String getClassType() {
        return classType;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public String getSupervisorId() {
        return supervisorId;
    }

    public String getClassLiveType() {
        return classLiveType;
    }

    public int getMaxMemberLimit() {
        return maxMemberLimit;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getClassVideoType() {
        return classVideoType;
    }

    public long getStartTime() {
        return startTime;
    }

    public ClassSettingInfo getSettingInfo() {
        return settingInfo;
    }

    @Override
    public String toString() {
        // settingInfo is included through its own toString.
        return "ClassDetailInfo{" +
                "classId=" + classId +
                ", classTopic='" + classTopic + '\'' +
                ", classType='" + classType + '\'' +
                ", classStatus='" + classStatus + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", assistantId='" + assistantId + '\'' +
                ", supervisorId='" + supervisorId + '\'' +
                ", classLiveType='" + classLiveType + '\'' +
                ", maxMemberLimit=" + maxMemberLimit +
                ", liveUrl='" + liveUrl + '\'' +
                ", classVideoType='" + classVideoType + '\'' +
                ", startTime=" + startTime +
                ", settingInfo=" + settingInfo +
                '}';
    }
}
