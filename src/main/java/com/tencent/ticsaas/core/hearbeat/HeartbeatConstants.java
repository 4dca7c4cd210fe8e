/*
 * Collects the JSON keys shared by heartbeat requests and replies, and chooses the server base
 * URL. Request keys cover the entry type, the submodule and the CustomData fields. Reply keys name
 * the Response object, its interval and report time, and the error fields of each entry.
 */
package com.tencent.ticsaas.core.hearbeat;

public class HeartbeatConstants {

    public static final String KEY_BUSINESS_TYPE = "BusinessType";
    public static final String VALUE_CLASSING = "classing";
    public static final String KEY_SUBMODULE = "Submodule";

    public static final String KEY_INTERVAL_TIME = "IntervalTime";
    public static final String KEY_REPORT_TIME = "ReportTime";

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_CLASS_ID = "class_id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_CLASS_VIDEO_TYPE = "class_video_type";
    public static final String KEY_RESOLUTION = "resolution";

    public static final String KEY_RESPONSE = "Response";
    public static final String KEY_BUSINESS_RSP = "BusinessRsp";
    public static final String KEY_RSP = "Rsp";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_DURATION_TIME = "duration_time";
    private static boolean useTestEnv = false;
    private static final String URL_EDU = "https://heartbeat.example/v4/ilvb_edu";
    private static final String URL_TEST = "https://heartbeat.example/v4/ilvb_test";
    /**
     * Evaluated once when the class loads, from useTestEnv, which is false, so URL_EDU is chosen.
     * Changing useTestEnv later does not change baseUrl; being public and non-final, baseUrl
     * itself can be reassigned.
     */
    public static String baseUrl = useTestEnv ? URL_TEST : URL_EDU;

}
