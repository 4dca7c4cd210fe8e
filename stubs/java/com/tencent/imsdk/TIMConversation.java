// Stand-in for the Tencent IM SDK 4.x (TIMConversation): a one-to-one or group conversation. sendMessage answers the
// sender as the service would; the sender's own listeners do not get the message back (the service echoes nothing to
// its sender), and no other member runs in this process (see TIMManager.deliverIncoming for the other direction).
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The group id for a group conversation, the other user for a C2C one.
     */
    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (type == TIMConversationType.System) {
            TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_INVALID_PARAMETERS, "can not send to the system conversation"));
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, user)) {
            TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + peer));
            return;
        }
        msg.stamp(user, this);
        TIMManager.runOnMainThread(() -> callback.onSuccess(msg));
    }
}
