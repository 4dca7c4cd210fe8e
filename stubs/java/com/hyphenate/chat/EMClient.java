// Stand-in for the Hyphenate chat SDK (EMClient): sign-in to the chat service can't be had, so login answers success
// (on a worker thread, as the SDK does) for any non-empty user name and keeps that user as the current user.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final int ERR_INVALID_USER_NAME = 101;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMPushManager pushManager = new EMPushManager(this);
    private Context context;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    public void login(final String username, String password, final EMCallBack callback) {
        new Thread(() -> {
            if (TextUtils.isEmpty(username)) {
                callback.onError(ERR_INVALID_USER_NAME, "invalid user name");
                return;
            }
            currentUser = username;
            callback.onSuccess();
        }, "EMClientLogin").start();
    }

    String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
