/*
 * Singleton whose initHMSAgent only logs that offline messages rely on the chat connection; it
 * sets nothing up.
 */
package com.ralterix.education.jyms_teacher.chat;

import android.app.Application;

import com.hyphenate.util.EMLog;

/**
 * 华为离线推送
 */
public class HMSPushHelper {
    private static final String TAG = "HWHMSPush";

    private static HMSPushHelper instance;

    public synchronized static HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    public void initHMSAgent(Application application) {
        // 本版本未带华为推送客户端，离线消息走环信自己的长连接
        EMLog.i(TAG, "hms push client not in this build, using the chat connection");
    }
}
