package com.tencent.ticsaas.core;

/**
 * Base URLs of the classroom services. They are plain fields so that the start setup can point
 * them at another server.
 */
public class Business {

    /**
     * REST base, without a trailing "/": requests append "/segment/...".
     */
    public static String SAAS_SERVER_URL = "http://saas.example/saas";

    public static String SAAS_DEMO_SERVER_URL = "http://saas.example/demo";

    /**
     * Courseware page; ends with "/" because "sdkappid/classid/userid/usersig/token" follows.
     */
    public static String COURSE_WARE_COMPONENT_URL = "http://saas.example/courseware/";

    /**
     * Live player page; the class's live url is appended.
     */
    public static String LIVE_PLAYER_URL = "http://saas.example/live/";
}
