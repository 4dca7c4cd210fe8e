// Stand-in for Umeng push (UMessage): a push message as the notification carries it. after_open says what a click
// does: NOTIFICATION_GO_CUSTOM hands the message to the app's dealWithCustomAction, NOTIFICATION_GO_APP opens the
// app; extra holds the sender's key/value pairs.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String after_open = NOTIFICATION_GO_APP;
    public Map<String, String> extra = new HashMap<>();
}
