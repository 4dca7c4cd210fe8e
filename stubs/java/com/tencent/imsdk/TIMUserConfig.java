// Stand-in for the Tencent IM SDK 4.x (TIMUserConfig): holds the user status listener of the logged-in user.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }
}
