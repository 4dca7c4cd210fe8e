/*
 * Shared dispatcher that passes each member list to every registered MemberInfoChangedListener, in
 * registration order.
 */
package com.tencent.ticsaas.observer;

import com.tencent.ticsaas.core.member.MemberDetailInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the member list to every registered listener, on the caller's thread.
 */
public class MemberInfoChangedObservable {

    private static final MemberInfoChangedObservable INSTANCE = new MemberInfoChangedObservable();

    /**
     * Iteration runs over a snapshot, so adding or removing observers from inside a callback is
     * allowed and only affects later dispatches.
     */
    private final List<MemberInfoChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static MemberInfoChangedObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(MemberInfoChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered, or null, does nothing.
     */
    public void deleteObserver(MemberInfoChangedListener listener) {
        listeners.remove(listener);
    }

    public void onMemberInfoChanged(List<MemberDetailInfo> members) {
        for (MemberInfoChangedListener listener : listeners) {
            listener.onMemberInfoChanged(members);
        }
    }
}
