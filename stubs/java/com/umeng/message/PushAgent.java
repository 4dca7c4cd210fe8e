// Stand-in for Umeng push (PushAgent): registering answers, on a worker thread as the push service does, the device
// token of this install. The token is made once and kept in the stand-in's own SharedPreferences file
// "umeng_push_agent", key "device_token". No notifications arrive from outside; a test plays the service by handing
// a tapped UMessage to getNotificationClickHandler().handleMessage(context, msg).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class PushAgent {
    private static final String PREFS = "umeng_push_agent";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static PushAgent instance;

    private Context context;
    private boolean pushCheck;
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void setPushCheck(boolean pushCheck) {
        this.pushCheck = pushCheck;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Thread(() -> callback.onSuccess(deviceToken()), "UmengRegister").start();
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    private synchronized String deviceToken() {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            token = sb.toString();
            preferences.edit().putString(KEY_DEVICE_TOKEN, token).commit();
        }
        return token;
    }
}
