// Stand-in for the Hyphenate chat SDK (EMPushManager): the nickname shown in the logged-in user's offline pushes. No
// pushes are sent; it is kept on the client.
package com.hyphenate.chat;

import android.text.TextUtils;

public class EMPushManager {
    private final EMClient client;
    private String pushNickname;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    /**
     * false when nobody is logged in or the nickname is empty.
     */
    public boolean updatePushNickname(String nickname) {
        if (client.getCurrentUser() == null || TextUtils.isEmpty(nickname)) {
            return false;
        }
        pushNickname = nickname;
        return true;
    }
}
