package com.tencent.ticsaas.widget.courseware;

import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drags the children of a container with the support library's ViewDragHelper. Callback carries
 * the hooks a container decides: which child may be captured, how far it may move and what
 * happens when it is dropped.
 */
public class DragHelper {

    private final ViewDragHelper viewDragHelper;

    private DragHelper(ViewGroup parent, float sensitivity, final Callback callback) {
        viewDragHelper = ViewDragHelper.create(parent, sensitivity, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return callback.tryCaptureView(child, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return callback.clampViewPositionHorizontal(child, left, dx);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return callback.clampViewPositionVertical(child, top, dy);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                callback.onViewReleased(releasedChild, xvel, yvel);
            }
        });
    }

    /**
     * @param sensitivity 1.0f is normal; larger values start a drag after a shorter move
     */
    public static DragHelper create(ViewGroup parent, float sensitivity, Callback callback) {
        return new DragHelper(parent, sensitivity, callback);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        return viewDragHelper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
    }

    public abstract static class Callback {

        /**
         * True lets the child under the pointer be dragged.
         */
        public abstract boolean tryCaptureView(@NonNull View child, int pointerId);

        /**
         * Returns the left edge the dragged child gets for the proposed one. The default keeps
         * the child at the container's left edge.
         */
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return 0;
        }

        /**
         * Returns the top edge the dragged child gets for the proposed one. The default keeps
         * the child at the container's top edge.
         */
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return 0;
        }

        /**
         * Called when the pointer lets go of the dragged child.
         */
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        }
    }
}
