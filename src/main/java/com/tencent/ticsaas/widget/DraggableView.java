package com.tencent.ticsaas.widget;

/**
 * A widget that CourseWareContainer can place by its stored position and move by dragging.
 */
public interface DraggableView {

    void setDrag(boolean draggable);

    boolean isDraggable();

    String getViewId();

    void setViewId(String id);

    void setPosition(ViewPosition position);

    ViewPosition getPosition();

    void updatePosition(int left, int top, int right, int bottom);

    boolean isInPosition(int x, int y);

    void layoutWidget(int left, int top, int right, int bottom);
}
