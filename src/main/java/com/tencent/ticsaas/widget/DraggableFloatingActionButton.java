/*
 * Floating action button that can be dragged around inside its parent and still reacts to taps.
 * Every touch goes through onTouch. The down event stores the finger's screen position and the
 * button's offset from it. Each move places the button at finger plus offset, clamped within the
 * parent's bounds less the margins. The up event performs a click only if the finger moved less
 * than DRAG_THRESHOLD on both axes.
 */
package com.tencent.ticsaas.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DraggableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    /**
     * Screen coordinates of the press, compared on release to tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * View position minus finger position at the press, so the button keeps its grab point while
     * being dragged.
     */
    private float offsetX;
    private float offsetY;

    /**
     * Movement in pixels, per axis, below which a release counts as a click.
     */
    private static final float DRAG_THRESHOLD = 10;

    public DraggableFloatingActionButton(Context context) {
        this(context, null);
    }

    public DraggableFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        ViewGroup.MarginLayoutParams parms = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        //判断是否是点击事件
        float moveRawX;
        float moveRawY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                offsetX = v.getX() - downRawX;
                offsetY = v.getY() - downRawY;
                // Consuming the down event keeps the move and up events coming to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();

                View viewParent = (View) v.getParent();
                int parentWidth = viewParent.getWidth();
                int parentHeight = viewParent.getHeight();

                float newX = event.getRawX() + offsetX;
                // Clamped between the left margin and the parent width less the view width and
                // right margin. With a parent of 1000, a view of 100 and margins of 20, x stays
                // within 20..880.
                newX = Math.max(parms.leftMargin, newX);
                newX = Math.min(parentWidth - viewWidth - parms.rightMargin, newX);

                float newY = event.getRawY() + offsetY;
                newY = Math.max(parms.topMargin, newY);
                newY = Math.min(parentHeight - viewHeight - parms.bottomMargin, newY);

                // A zero duration moves the button at once.
                v.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();
                return true;
            case MotionEvent.ACTION_UP:
                moveRawX = event.getRawX();
                moveRawY = event.getRawY();
                float deltaX = moveRawX - downRawX;
                float deltaY = moveRawY - downRawY;
                // A release 6 px right and 3 px down from the press is a click; 12 px on either
                // axis is a drag.
                if (Math.abs(deltaX) < DRAG_THRESHOLD && Math.abs(deltaY) < DRAG_THRESHOLD) {
                    return performClick();
                }
                return true;
            default:
                break;
        }
        // Other actions, such as cancel, go to the button's own touch handling.
        return super.onTouchEvent(event);
    }

}
