/*
 * Single shared dispatcher for courseware list changes. It passes the type and the list unchanged
 * to each registered listener, in registration order.
 */
package com.tencent.ticsaas.observer;

import com.tencent.ticsaas.core.coursesware.CoursewareInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands courseware lists to every registered listener, on the caller's thread.
 */
public class CourseWareInfoChangedObservable {

    private static final CourseWareInfoChangedObservable INSTANCE = new CourseWareInfoChangedObservable();

    /**
     * Copy-on-write list: a listener may unregister inside its own callback, and the running loop
     * still finishes over the snapshot it started with.
     */
    private final List<CourseWareInfoChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static CourseWareInfoChangedObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(CourseWareInfoChangedListener listener) {
        // contains compares with equals, so registering the same listener twice has no effect, and
        // null is dropped.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void deleteObserver(CourseWareInfoChangedListener listener) {
        listeners.remove(listener);
    }

    public void onCourseWareInfoChanged(int type, List<CoursewareInfo> courseWares) {
        for (CourseWareInfoChangedListener listener : listeners) {
            listener.onCourseWareInfoChanged(type, courseWares);
        }
    }
}
