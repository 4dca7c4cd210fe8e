// Stand-in for Umeng common (UMConfigure): logs the app key and channel the app starts with. No statistics are
// collected or reported.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init appkey: " + appkey + ", channel: " + channel + ", deviceType: " + deviceType);
    }
}
