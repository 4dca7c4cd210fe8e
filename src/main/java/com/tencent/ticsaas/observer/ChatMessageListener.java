/*
 * Callbacks for classroom chat, one for text messages and one for system messages, each with its
 * sender.
 */
package com.tencent.ticsaas.observer;

/**
 * 课堂聊天消息监听
 */
public interface ChatMessageListener {

    void onTextMessageReceived(String fromUserId, String message);

    void onSystemMessageReceived(String fromUserId, String message);
}
