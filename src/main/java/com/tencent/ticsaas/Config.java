/*
 * Holds the app and agency ids, the user's credentials and profile, and the state of the class
 * currently joined, all in one mutable object. Class fields are filled by setters and by
 * initFromClassOption, which is the only place the IM group ids get set. reset clears the class
 * state again and leaves the user and app data as they were. Roles are not stored. They are worked
 * out on each call by comparing userId with the teacher, assistant and supervisor ids, so they
 * change as soon as those ids are set or reset.
 */
package com.tencent.ticsaas;

import com.tencent.ticsaas.classroom.ClassOption;
import com.tencent.ticsaas.core.classroom.ClassDetailInfo;

/**
 * The class being joined and the user joining it. One instance is shared by ClassroomManager and
 * every manager; setters return this so they can be chained.
 */
public class Config {

    /**
     * Set only by the constructor or the setters; reset leaves them.
     */
    private int sdkAppId;
    private int agencyId;
    private String appName;

    // 用户
    private String userId;
    private String userToken;
    private String userSig;
    private String token;
    private String nickName;
    private String iconUrl;

    // 课堂
    private int classId;
    private String classPassword;
    private ClassDetailInfo classInfo;
    /**
     * The role checks compare these ids with userId; a null id matches no user.
     */
    private String teacherId;
    private String assistantId;
    private String supervisorId;
    private String classType;
    private String classLiveType;
    private int maxMemberLimit;
    private boolean classOn;
    /**
     * IM group ids, set only by initFromClassOption and cleared by reset; there are no setters for
     * them.
     */
    private String chatGroupId;
    private String cmdGroupId;

    public Config(int sdkAppId, int agencyId) {
        this.sdkAppId = sdkAppId;
        this.agencyId = agencyId;
    }

    /**
     * Takes the IM group ids of the class being joined.
     */
    public void initFromClassOption(ClassOption classOption) {
        // Copies both ids as given, so a null from classOption replaces an earlier id.
        this.chatGroupId = classOption.getChatGroupId();
        this.cmdGroupId = classOption.getCmdGroupId();
    }

    /**
     * Forgets the class; the user, agency and app stay.
     */
    public void reset() {
        classInfo = null;
        teacherId = null;
        assistantId = null;
        supervisorId = null;
        classType = null;
        classLiveType = null;
        // 0 and false match the values a new Config starts with.
        maxMemberLimit = 0;
        classOn = false;
        chatGroupId = null;
        cmdGroupId = null;
    }

    public boolean isTeacher() {
        // Calls equals on userId, so a null userId is never the teacher, even when teacherId is
        // null too.
        return userId != null && userId.equals(teacherId);
    }

    private boolean isAssistant() {
        return userId != null && userId.equals(assistantId);
    }

    public boolean isTeacherOrAssistant() {
        return isTeacher() || isAssistant();
    }

    /**
     * teacher, assistant, supervisor or student, by the ids of the class info.
     */
    public String getRole() {
        // Checks run in the order teacher, assistant, supervisor, and the first match wins; e.g. a
        // userId equal to both teacherId and assistantId counts as teacher. With no match, or a
        // null userId, the role is student.
        if (isTeacher()) {
            return "teacher";
        }
        if (isAssistant()) {
            return "assistant";
        }
        if (userId != null && userId.equals(supervisorId)) {
            return "supervisor";
        }
        return "student";
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public Config setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
        return this;
    }

    public int getAgencyId() {
        return agencyId;
    }

    public Config setAgencyId(int agencyId) {
        this.agencyId = agencyId;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public Config setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Config setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Config setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
    }

    public String getUserSig() {
        return userSig;
    }

    public Config setUserSig(String userSig) {
        this.userSig = userSig;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public Config setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Config setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public int getClassId() {
        return classId;
    }

    public Config setClassId(int classId) {
        this.classId = classId;
        return this;
    }

    public String getClassPassword() {
        return classPassword;
    }

    public Config setClassPassword(String classPassword) {
        this.classPassword = classPassword;
        return this;
    }

    public ClassDetailInfo getClassInfo() {
        return classInfo;
    }

    public Config setClassInfo(ClassDetailInfo classInfo) {
        this.classInfo = classInfo;
        return this;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public Config setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public Config setAssistantId(String assistantId) {
        this.assistantId = assistantId;
        return this;
    }

    public Config setSupervisorId(String supervisorId) {
        this.supervisorId = supervisorId;
        return this;
    }

    public String getClassType() {
        return classType;
    }

    public Config setClassType(String classType) {
        this.classType = classType;
        return this;
    }

    public Config setClassLiveType(String classLiveType) {
        this.classLiveType = classLiveType;
        return this;
    }

    public Config setMaxMemberLimit(int maxMemberLimit) {
        this.maxMemberLimit = maxMemberLimit;
        return this;
    }

    public boolean isClassOn() {
        return classOn;
    }

    public Config setClassOn(boolean classOn) {
        this.classOn = classOn;
        return this;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getCmdGroupId() {
        return cmdGroupId;
    }

    @Override
    public String toString() {
        // Lists the ids and class state; userToken, userSig, nickName, iconUrl, classPassword and
        // classInfo are not included.
        return "Config{" +
                "sdkAppId=" + sdkAppId +
                ", agencyId=" + agencyId +
                ", appName='" + appName + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", classId=" + classId +
                ", teacherId='" + teacherId + '\'' +
                ", assistantId='" + assistantId + '\'' +
                ", supervisorId='" + supervisorId + '\'' +
                ", classType='" + classType + '\'' +
                ", classLiveType='" + classLiveType + '\'' +
                ", maxMemberLimit=" + maxMemberLimit +
                ", classOn=" + classOn +
                ", chatGroupId='" + chatGroupId + '\'' +
                ", cmdGroupId='" + cmdGroupId + '\'' +
                '}';
    }
}
