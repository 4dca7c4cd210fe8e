/*
 * Builds one report event, either as a map or as a query string. Fields not set keep their
 * defaults: empty strings, 0, or -1 for the class id. The company id and SDK app id are read from
 * ClassroomManager's config when the output is built, not when the builder is created.
 */
package com.tencent.ticsaas.common.report;

import android.os.Build;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The self-referencing type parameter lets subclasses get their own type back from each setter, so
 * chained calls keep subclass methods available.
 */
public class ReportBuilder<Self extends ReportBuilder<Self>> {

    private String action = "";
    private int actionResult = 0;
    private String actionInfo = "";
    private String extraInfo = "";
    private String userId = "";
    private String operator = "";
    /**
     * Without setClassId, -1 goes into the map as "classid".
     */
    private int classId = -1;
    private int retryCount = 0;
    private String business = "ticsaas-core";
    private long timeConsume = 0;
    private String url = "";
    /**
     * Model and OS version are captured once per builder from android.os.Build.
     */
    private String device = (Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", API "
            + Build.VERSION.SDK_INT);

    public ReportBuilder(String action) {
        this.action = action;
    }

    public ReportBuilder(String action, int actionResult) {
        this.action = action;
        this.actionResult = actionResult;
    }

    public ReportBuilder(String action, int actionResult, String actionInfo, String extraInfo) {
        this.action = action;
        this.actionResult = actionResult;
        this.actionInfo = actionInfo;
        this.extraInfo = extraInfo;
    }

    public Self setActionResult(int actionResult) {
        this.actionResult = actionResult;
        // Unchecked cast: it is correct only when Self is the class actually being built.
        return (Self) this;
    }

    public Self setActionInfo(String actionInfo) {
        this.actionInfo = actionInfo;
        return (Self) this;
    }

    public Self setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return (Self) this;
    }

    public Self setTimeConsume(long timeConsume) {
        this.timeConsume = timeConsume;
        return (Self) this;
    }

    public int getClassId() {
        return classId;
    }

    public Self setClassId(int classId) {
        this.classId = classId;
        return (Self) this;
    }

    public Self setUrl(String url) {
        this.url = url;
        return (Self) this;
    }

    public Self setUserId(String userId) {
        this.userId = userId;
        return (Self) this;
    }

    public Self setOperator(String operator) {
        this.operator = operator;
        return (Self) this;
    }

    /**
     * Uses this builder's userId, operator and classId. Every value is turned into a string.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("action_result", String.valueOf(actionResult));
        map.put("action_info", actionInfo);
        map.put("extra_info", extraInfo);
        map.put("userid", userId);
        map.put("operator", operator);
        map.put("classid", String.valueOf(classId));
        map.put("companyid", String.valueOf(ClassroomManager.getInstance().getConfig().getAgencyId()));
        map.put("sdkappid", String.valueOf(ClassroomManager.getInstance().getConfig().getSdkAppId()));
        map.put("device", device);
        // Stored in seconds, dropping the milliseconds; for example, 5500 ms gives "5".
        map.put("log_time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("platform", "Android");
        map.put("time_consume", String.valueOf(timeConsume));
        map.put("business", business);
        map.put("url", url);
        return map;
    }

    /**
     * Unlike toMap, classid and userid come from the shared Config rather than the setters,
     * operator is left out, and values are appended without URL encoding.
     */
    public String toQueryString() {
        Config config = ClassroomManager.getInstance().getConfig();
        StringBuilder builder = new StringBuilder();
        builder.append("action=").append(action)
                .append("&action_result=").append(actionResult)
                .append("&action_info=").append(actionInfo)
                .append("&extra_info=").append(extraInfo)
                .append("&classid=").append(config.getClassId())
                .append("&companyid=").append(config.getAgencyId())
                .append("&sdkappid=").append(config.getSdkAppId())
                .append("&userid=").append(config.getUserId())
                .append("&device=").append(device)
                .append("&platform=Android")
                .append("&log_time=").append(System.currentTimeMillis() / 1000)
                .append("&time_consume=").append(timeConsume)
                .append("&business=").append(business)
                .append("&url=").append(url);

        return builder.toString();
    }
}
