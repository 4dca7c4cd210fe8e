// Stand-in for Umeng share (UMShareAPI): sign-in with WeChat/QQ. There is no WeChat or QQ app to ask, so the phone's
// local account for the platform answers: getPlatformInfo calls onStart, then (posted on the main thread)
// onComplete(platform, ACTION_GET_PROFILE, map) with keys "openid", "uid", "screen_name", "name", "iconurl".
// The local accounts live in the stand-in's own SharedPreferences file "umeng_local_accounts", keys
// "<PLATFORM>.openid", "<PLATFORM>.uid", "<PLATFORM>.screen_name", "<PLATFORM>.iconurl" (PLATFORM = WEIXIN or QQ).
// When none is stored yet, one is made (random openid and uid, screen name "微信用户"/"QQ用户" plus four digits, no
// avatar) and kept, so signing in again answers the same account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UMShareAPI {
    private static final String PREFS = "umeng_local_accounts";

    private static UMShareAPI instance;

    private Context context;
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!PlatformConfig.isConfigured(platform)) {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new IllegalStateException("no app key set for " + platform));
                return;
            }
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, localAccount(platform));
        });
    }

    /**
     * The sign-in answers without leaving the app, so there is no result to take here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> localAccount(SHARE_MEDIA platform) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String prefix = platform.name() + ".";
        String openid = preferences.getString(prefix + "openid", null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            String name = (platform == SHARE_MEDIA.WEIXIN ? "微信用户" : "QQ用户")
                    + String.format("%04d", new Random().nextInt(10000));
            preferences.edit()
                    .putString(prefix + "openid", openid)
                    .putString(prefix + "uid", UUID.randomUUID().toString().replace("-", "").toUpperCase())
                    .putString(prefix + "screen_name", name)
                    .putString(prefix + "iconurl", "")
                    .commit();
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("uid", preferences.getString(prefix + "uid", ""));
        data.put("screen_name", preferences.getString(prefix + "screen_name", ""));
        data.put("name", preferences.getString(prefix + "screen_name", ""));
        data.put("iconurl", preferences.getString(prefix + "iconurl", ""));
        return data;
    }
}
