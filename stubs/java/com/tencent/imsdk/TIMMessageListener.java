// Stand-in for the Tencent IM SDK 4.x (TIMMessageListener): receives the messages that other users send to the
// logged-in user or to a group the user is in, on the main thread.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
