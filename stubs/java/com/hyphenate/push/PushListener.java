// Stand-in for the Hyphenate push helper (PushListener): told when a phone maker's push fails.
package com.hyphenate.push;

public abstract class PushListener {

    public abstract void onError(EMPushType pushType, long errorCode);
}
