package com.ralterix.education.jyms_teacher.chat;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hyphenate.util.EMLog;

/**
 * 华为离线推送：只在装有华为移动服务的华为手机上才有
 */
public class HMSPushHelper {
    private static final String TAG = "HWHMSPush";
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    private static HMSPushHelper instance;

    public synchronized static HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    public void initHMSAgent(Application application) {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            EMLog.d(TAG, "not a huawei device, hms push skipped");
            return;
        }
        try {
            application.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            EMLog.d(TAG, "hms core not installed, hms push skipped");
            return;
        }
        // 本版本未带华为推送客户端，离线消息走环信自己的长连接
        EMLog.i(TAG, "hms push client not in this build, using the chat connection");
    }
}
