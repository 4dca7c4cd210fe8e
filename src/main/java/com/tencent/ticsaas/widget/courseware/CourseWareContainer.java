/*
 * Lays out courseware widgets in a frame and lets the user drag them. Draggable widgets are kept
 * in a map keyed by view id, and each carries a stored position that layoutAllWidgets reapplies.
 * On a touch down, the container hit-tests every registered widget; on a hit it intercepts the
 * gesture and passes it to the DragHelper through onTouchEvent. The helper's callback captures
 * draggable children, clamps them inside the padded bounds, and writes the drop point back into
 * the widget's stored position. Plain views can also be added, but they are not registered and so
 * are never hit-tested.
 */
package com.tencent.ticsaas.widget.courseware;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.widget.DraggableView;
import com.tencent.ticsaas.widget.ViewPosition;

import java.util.HashMap;

public class CourseWareContainer extends FrameLayout {
    private final String tag = getClass().getSimpleName();

    private static final float ASPECT_RATIO = 0.5625f;

    private float aspectRatio = ASPECT_RATIO;

    DragHelper dragHelper;
    boolean shouldDrag = false;
    /**
     * Set by tryCaptureView and read by the clamp callbacks, so clamping relies on a capture
     * attempt having happened first.
     */
    View draggingView;

    /**
     * Registry of draggable widgets by view id; adding a widget with an id already present
     * replaces the older entry.
     */
    HashMap<String, DraggableView> widgets = new HashMap<>();

    public CourseWareContainer(@NonNull Context context) {
        this(context, null);
    }

    public CourseWareContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseWareContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this container as root attaches the layout to it and returns the
        // container itself, so the drag helper works on this view's children.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_container, this);
        setupDragHelper(view);
    }

    private void setupDragHelper(final ViewGroup parent) {
        dragHelper = DragHelper.create(parent, 1.0f, new DragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                Logger.i(tag, "tryCaptureView: " + child.getId());

                if (child instanceof DraggableView) {
                    // Recorded even when the widget is not draggable, so the clamp callbacks have
                    // a size to use after any capture attempt.
                    draggingView = child;
                    return ((DraggableView) child).isDraggable();
                }
                return false;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                final int leftBound = getPaddingLeft();
                // The right bound reuses the left padding. For example, width 1000, child width
                // 200 and left padding 10 give a range of 10 to 790, so a left of 900 is clamped
                // to 790.
                final int rightBound = getWidth() - draggingView.getWidth() - leftBound;

                return Math.min(Math.max(left, leftBound), rightBound);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                final int topBound = getPaddingTop();
                // The same rule applies vertically, with the top padding used at both ends.
                final int bottomBound = getHeight() - draggingView.getHeight() - topBound;

                return Math.min(Math.max(top, topBound), bottomBound);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                if (releasedChild instanceof BaseWidget) {
                    String key = ((BaseWidget) releasedChild).getViewId();
                    // Saves the drop point so later calls to layoutAllWidgets keep the widget
                    // where it was released.
                    widgets.get(key).getPosition().moveTo((int)releasedChild.getX(), (int)releasedChild.getY());
                }
                super.onViewReleased(releasedChild, xvel, yvel);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // The helper still sees each intercepted event, but the value returned is decided below
        // from the hit test.
        shouldDrag = dragHelper.shouldInterceptTouchEvent(ev);

        // Only a down event that starts inside a registered widget's stored area begins
        // interception. Once a gesture is intercepted, its later events go straight to
        // onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN) {
            shouldDrag = false;
            for (DraggableView view : widgets.values()) {
                if (view.isInPosition(x, y)) {
                    shouldDrag = true;
                    Logger.i(tag, "1.1.onInterceptTouchEvent: shouldDrag = true");
                    break;
                }
            }
        } else {
            shouldDrag = false;
        }

        if (shouldDrag) {
            Logger.i(tag, "2.onInterceptTouchEvent: shouldDrag = true");
        }
        return shouldDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true claims the gesture, so the following move and up events are delivered
        // here.
        return true;
    }

    /**
     * Reapplies each registered widget's stored position as its layout bounds.
     */
    public void layoutAllWidgets() {
        for (DraggableView draggableView : widgets.values()) {
            ViewPosition pos = draggableView.getPosition();
            draggableView.layoutWidget(pos.getLeft(), pos.getTop(), pos.getRight(), pos.getBottom());
        }
    }

    /**
     * Updates the stored position of every widget whose id matches, then re-lays all widgets so
     * the others stay at their stored places.
     */
    public void adjustChildLayout(final String seq, ViewPosition position) {
        if (TextUtils.isEmpty(seq)) {
            Logger.e(tag,"adjustChildLayout: invalid seq");
            return;
        }

        for (DraggableView draggableView : widgets.values()) {
            if (seq.equals(draggableView.getViewId())) {
                draggableView.setPosition(position);
                draggableView.layoutWidget(position.getLeft(), position.getTop(), position.getRight(), position.getBottom());
            }
        }
        layoutAllWidgets();
    }

    public void addChildWidget(BaseWidget widget) {
        if (widget == null) {
            Logger.e(tag,"addChildWidget: invalid widget");
            return;
        }

        // Removing before putting makes a widget with the same id replace the map entry. A view
        // can have only one parent, so the widget is detached first; it is then added last and
        // drawn above earlier children.
        widgets.remove(widget.getViewId());
        widgets.put(widget.getViewId(), widget);
        if (widget.getParent() != null) {
            ViewGroup group = (ViewGroup) widget.getParent();
            group.removeView(widget);
        }
        addView(widget, getChildCount());
    }

    public void addChildWidget(View view) {
        if (view == null) {
            Logger.e(tag,"addChildWidget: invalid widget");
            return;
        }

        if (view.getParent() != null) {
            ViewGroup group = (ViewGroup) view.getParent();
            group.removeView(view);
        }

        // This view is not put in the map, so it is never hit-tested for dragging. The relayout
        // afterwards restores the registered widgets to their stored positions.
        addView(view);
        layoutAllWidgets();
    }

    public void removeWidgetWithSeq(final @NonNull String seq) {
        if (TextUtils.isEmpty(seq)) {
            Logger.e(tag, "removeWidgetWithSeq: invalid seq");
            return;
        }

        DraggableView refView = null;

        // Searches the map's values by view id and stops at the first match.
        for (DraggableView view: widgets.values()) {
            if (seq.equals(view.getViewId())) {
                refView = view;
                Logger.i(tag, "removeWidgetWithSeq: found target view");
                break;
            }
        }

        if (refView != null) {
            widgets.remove(refView.getViewId());
            removeView((View) refView);
        }
    }

    public void removeWidget(@NonNull BaseWidget widget) {
        if (widget == null) {
            Logger.e(tag, "removeWidget: invalid widget");
            return;
        }

        if (widgets.containsKey(widget.getViewId())) {
            widgets.remove(widget.getViewId());
        }
        // The view is removed from the container even when it was not in the map.
        removeView(widget);
    }

    /**
     * Only stores the ratio.
     */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
    }

    public void setLayoutMode(int mode) {
        switch (mode) {
            default:
                break;
        }
    }
}
