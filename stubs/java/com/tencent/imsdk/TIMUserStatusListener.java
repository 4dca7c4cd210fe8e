// Stand-in for the Tencent IM SDK 4.x (TIMUserStatusListener): told when the account is signed in elsewhere or its
// sig expires. The in-process stand-in has no other device and no sig expiry, so it never calls it.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
