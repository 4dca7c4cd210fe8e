/*
 * Keeps the current user's nickname and avatar URL in this instance and copies the nickname into
 * JymsTeacherApplication.currentUserNick. It also sends the nickname to the chat push service on a
 * background thread.
 */
package com.ralterix.education.jyms_teacher.chat;

import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.ralterix.education.jyms_teacher.JymsTeacherApplication;

/**
 * 当前用户的昵称和头像
 */
public class UserProfileManager {
    private static final String TAG = "UserProfileManager";

    private String currentUserNick;
    private String currentUserAvatar;

    /**
     * 保存当前用户昵称、头像，并在后台更新推送昵称
     */
    public void asyncGetCurrentUserInfo(final String nick, String avatarUrl) {
        currentUserNick = nick;
        currentUserAvatar = avatarUrl;
        JymsTeacherApplication.currentUserNick = nick;
        // The push update runs off the calling thread; a failure is only logged, and the stored
        // values stay set.
        new Thread(() -> {
            if (!EMClient.getInstance().pushManager().updatePushNickname(nick)) {
                Log.e(TAG, "update push nickname fail");
            }
        }).start();
    }
}
