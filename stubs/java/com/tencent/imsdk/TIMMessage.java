// Stand-in for the Tencent IM SDK 4.x (TIMMessage): an ordered list of elements, optional offline push settings, and
// the sender, conversation and time that the (stand-in) service fills in when the message is sent or delivered.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMMessageOfflinePushSettings offlinePushSettings;
    private TIMConversation conversation;
    private String sender = "";
    private long timestamp;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    /**
     * null when the sender set none.
     */
    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /**
     * Seconds since the epoch at which the service took the message.
     */
    public long timestamp() {
        return timestamp;
    }

    void stamp(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
