// Stand-in for the Hyphenate push helper (EMPushHelper): holds the listener for a phone maker's push failing. No
// maker push runs in this build (offline messages come over the chat service's own connection), so it is never told.
package com.hyphenate.push;

public class EMPushHelper {
    private static final EMPushHelper instance = new EMPushHelper();

    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
