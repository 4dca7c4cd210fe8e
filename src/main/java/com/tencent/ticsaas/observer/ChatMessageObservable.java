/*
 * Process-wide hub that passes chat text messages to every registered ChatMessageListener.
 */
package com.tencent.ticsaas.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands chat messages to every registered listener, on the caller's thread.
 */
public class ChatMessageObservable {

    private static final ChatMessageObservable INSTANCE = new ChatMessageObservable();

    /**
     * Copy-on-write storage lets a listener add or remove itself during a dispatch without a
     * ConcurrentModificationException, and the running loop keeps its snapshot.
     */
    private final List<ChatMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static ChatMessageObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(ChatMessageListener listener) {
        // Null and already registered listeners are ignored, so each listener gets a given message
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void deleteObserver(ChatMessageListener listener) {
        listeners.remove(listener);
    }

    public void onTextMessageReceived(String fromUserId, String message) {
        for (ChatMessageListener listener : listeners) {
            listener.onTextMessageReceived(fromUserId, message);
        }
    }
}
