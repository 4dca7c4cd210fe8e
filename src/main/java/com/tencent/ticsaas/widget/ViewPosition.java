package com.tencent.ticsaas.widget;

/**
 * Bounds of a widget in its container, in pixels: left, top, right and bottom edges. x and y are
 * the top-left corner, width and height follow from the edges.
 */
public class ViewPosition {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public ViewPosition(int left, int top, int right, int bottom) {
        set(left, top, right, bottom);
    }

    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getX() {
        return left;
    }

    public int getY() {
        return top;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    /**
     * Moves the top-left corner to (x, y) and keeps the size.
     */
    public void moveTo(int x, int y) {
        int width = getWidth();
        int height = getHeight();
        set(x, y, x + width, y + height);
    }

    @Override
    public String toString() {
        return "ViewPosition{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
