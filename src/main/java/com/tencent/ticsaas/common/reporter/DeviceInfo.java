/*
 * Reads two device facts for reporting: the Android ID, fetched once from secure settings and kept
 * in a static field, and whether Wi-Fi is switched on.
 */
package com.tencent.ticsaas.common.reporter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfo {
    private static final String TAG = "DeviceInfo";

    private static String androidId = "";

    public static String getAndroidId(Context context) {
        // Null or empty counts as not yet read, so a null result is looked up again on the next
        // call.
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /** 获取Wifi打开状态 */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }
}
