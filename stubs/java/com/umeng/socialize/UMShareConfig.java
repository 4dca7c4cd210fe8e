// Stand-in for Umeng share (UMShareConfig): whether fetching the user's profile asks for sign-in again each time.
// The stand-in's sign-in has no separate authorisation step, so it changes nothing.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
