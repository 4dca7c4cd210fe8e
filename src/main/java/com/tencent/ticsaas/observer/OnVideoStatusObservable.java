/*
 * Shared dispatcher that relays each local camera or microphone switch, as a boolean, to every
 * registered listener in registration order.
 */
package com.tencent.ticsaas.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands local camera and mic switches to every registered listener, on the caller's thread.
 */
public class OnVideoStatusObservable {

    private static final OnVideoStatusObservable INSTANCE = new OnVideoStatusObservable();

    /**
     * Copy-on-write storage lets a listener unregister while it is being notified, and the current
     * loop still reaches every listener in its snapshot.
     */
    private final List<OnVideoStatusChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static OnVideoStatusObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(OnVideoStatusChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void deleteObserver(OnVideoStatusChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Values are not deduplicated, so the same state is relayed again if it is reported twice.
     */
    public void onCameraEnable(boolean enable) {
        for (OnVideoStatusChangedListener listener : listeners) {
            listener.onCameraEnable(enable);
        }
    }

    public void onMicEnable(boolean enable) {
        for (OnVideoStatusChangedListener listener : listeners) {
            listener.onMicEnable(enable);
        }
    }
}
