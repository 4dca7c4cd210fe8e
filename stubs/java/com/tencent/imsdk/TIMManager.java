// Stand-in for the Tencent IM SDK 4.x (TIMManager): an in-process messaging service. It keeps the logged-in user
// (login answers success for any non-empty identifier and sig: no sig check can be had), the message listeners, and
// (with TIMGroupManager) the groups and their members. Every answer and every delivery comes on the main thread.
// Sending (TIMConversation.sendMessage) answers the sender only: as with the real service, one's own messages are
// not echoed to one's own listeners.
//
// The one way another member's message arrives: TIMManager.deliverIncoming(sender, type, groupId, msg) hands msg,
// sent by `sender`, to the listeners of the logged-in user, as the service would deliver it: a Group message only
// when that user is a member of groupId; a C2C message is from `sender` to that user (groupId is not used); a System
// message carries group system notices (TIMGroupSystemElem), and a "kicked off" notice also drops the user from
// that group. Nothing arrives while nobody is logged in.
//
// Error codes of the stand-in: 6013 not initialised, 6014 not logged in, 6017 invalid parameters, 6004 file not
// found, 10007 not a member of the group, 10010 no such group, 10013 already a member, 10021 group id in use.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TIMManager {
    private static final String TAG = "TIMManager";

    static final int ERR_FILE_NOT_FOUND = 6004;
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_ALREADY_GROUP_MEMBER = 10013;
    static final int ERR_GROUP_ID_IN_USE = 10021;

    private static final TIMManager instance = new TIMManager();

    private final TIMUserConfig userConfig = new TIMUserConfig();
    /** A listener added twice is kept once. */
    private final Set<TIMMessageListener> messageListeners = new LinkedHashSet<>();
    private TIMSdkConfig sdkConfig;
    private volatile String loginUser;
    /** The process the client state (login, listeners) belongs to; a new process starts with none. */
    private Context appContext;

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, TIMSdkConfig config) {
        if (appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            loginUser = null;
            messageListeners.clear();
        }
        sdkConfig = config;
        if (config.isLogPrint()) {
            Log.i(TAG, "init sdkAppId: " + config.getSdkAppId());
        }
    }

    public void login(String identifier, String userSig, final TIMCallBack callback) {
        if (sdkConfig == null) {
            runOnMainThread(() -> callback.onError(ERR_NOT_INITIALIZED, "sdk not initialized"));
            return;
        }
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            runOnMainThread(() -> callback.onError(ERR_INVALID_PARAMETERS, "invalid identifier or userSig"));
            return;
        }
        loginUser = identifier;
        runOnMainThread(callback::onSuccess);
    }

    public void logout(final TIMCallBack callback) {
        loginUser = null;
        runOnMainThread(callback::onSuccess);
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * The hook by which another member's message arrives (see the top of this file).
     */
    public static void deliverIncoming(final String sender, final TIMConversationType type, final String groupId,
                                       final TIMMessage msg) {
        runOnMainThread(() -> {
            String user = instance.loginUser;
            if (user == null) {
                return;
            }
            TIMGroupManager groupManager = TIMGroupManager.getInstance();
            String peer;
            switch (type) {
                case Group:
                    if (!groupManager.isMember(groupId, user)) {
                        return;
                    }
                    peer = groupId;
                    break;
                case C2C:
                    peer = sender;
                    break;
                default:
                    peer = "";
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        TIMElem elem = msg.getElement(i);
                        if (elem instanceof TIMGroupSystemElem && ((TIMGroupSystemElem) elem).getSubtype()
                                == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
                            groupManager.removeMember(((TIMGroupSystemElem) elem).getGroupId(), user);
                        }
                    }
                    break;
            }
            msg.stamp(sender, new TIMConversation(type, peer));
            List<TIMMessageListener> listeners;
            synchronized (instance) {
                listeners = new ArrayList<>(instance.messageListeners);
            }
            for (TIMMessageListener listener : listeners) {
                listener.onNewMessages(Collections.singletonList(msg));
            }
        });
    }

    String getLoginUser() {
        return loginUser;
    }

    static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
