/*
 * Base view for draggable courseware widgets: a FrameLayout that keeps an id, a drag flag and a
 * ViewPosition rectangle, and implements DraggableView by reading and writing those fields. The
 * stored position is a record only; updatePosition changes it and requests a new layout, while
 * layoutWidget places the view directly through layout(). Widgets compare and hash by viewId
 * alone, so two distinct views with the same id count as equal in sets and maps.
 */
package com.tencent.ticsaas.widget.courseware;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.ticsaas.widget.DraggableView;
import com.tencent.ticsaas.widget.ViewPosition;

public class BaseWidget extends FrameLayout implements DraggableView {

  /**
   * Runtime subclass name, so a timer reports "TimerWidget" rather than "BaseWidget".
   */
  public final String simpleName = this.getClass().getSimpleName();

  private String viewId;
  private boolean draggable = true;
  /**
   * Starts as an all-zero rectangle, so isInPosition is false for every point until a real
   * position is set.
   */
  private ViewPosition position = new ViewPosition(0, 0, 0, 0);

  public BaseWidget(@NonNull Context context) {
    this(context, null);
  }

  public BaseWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseWidget(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setDrag(boolean draggable) {
    this.draggable = draggable;
  }

  @Override
  public boolean isDraggable() {
    return draggable;
  }

  /**
   * 控件id
   */
  @Override
  public String getViewId() {
    return viewId;
  }

  @Override
  public void setViewId(String id) {
    viewId = id;
  }

  /**
   * 更新坐标
   *
   * @param newPosition 新坐标位置
   */
  @Override
  public void setPosition(ViewPosition newPosition) {
    position = newPosition;
  }

  /**
   * 获取坐标
   */
  @Override
  public ViewPosition getPosition() {
    return position;
  }

  /**
   * 更新坐标位置
   *
   * @param left 左边位置
   * @param top 上边位置
   * @param right 右边位置
   * @param bottom 下边位置
   */
  @Override
  public void updatePosition(int left, int top, int right, int bottom) {
    // setPosition can store null, so a fresh ViewPosition is built in that case; otherwise the
    // existing object is changed in place, which a caller still holding it from getPosition will
    // see.
    if (position == null) {
      position = new ViewPosition(left, top, right, bottom);
    } else {
      position.set(left, top, right, bottom);
    }
    requestLayout();
  }

  /**
   * 是否包含某个点(x,y)
   */
  @Override
  public boolean isInPosition(int x, int y) {
    // Comparisons are strict, so edge points count as outside: with left 10 and right 20, x of 10
    // or 20 fails and x of 15 passes.
    return x > position.getLeft()
        && x < position.getRight()
        && y > position.getTop()
        && y < position.getBottom();
  }

  @Override
  public void layoutWidget(int left, int top, int right, int bottom) {
    layout(left, top, right, bottom);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }

    if (!(object instanceof BaseWidget)) {
      return false;
    }

    BaseWidget widget = (BaseWidget) object;
    return viewId.equals(widget.viewId);
  }

  @Override
  public int hashCode() {
    return viewId.hashCode();
  }

  @Override
  public String toString() {
    return "BaseWidget{" +
        "widgetId='" + viewId + '\'' +
        ", position=" + position.toString() +
        '}';
  }
}
