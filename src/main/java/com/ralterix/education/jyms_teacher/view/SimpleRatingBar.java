/*
 * onSizeChanged fits the star edge to the laid-out box and rebuilds one shared Path, which onDraw
 * stamps five times by translating the canvas. A partial star is a grey copy with a coloured copy
 * clipped to a fraction of its width on top. Touches and setRating both feed the same clamped
 * rating field and trigger a redraw.
 */
package com.ralterix.education.jyms_teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五颗星的评分条，按 rating 填充（可填半颗），手指点击或滑动改变评分。
 * 只读时由调用方 setOnTouchListener 吞掉触摸事件。
 */
public class SimpleRatingBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /** 默认星星大小和间距 */
    private final int defaultStarSize;
    private final int starGap;
    private float starSize;
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.625 the 10.5 px gap
        // becomes 11, not 10.
        defaultStarSize = (int) (16 * density + 0.5f);
        starGap = (int) (4 * density + 0.5f);
        fillPaint.setColor(Color.parseColor("#FFB400"));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    public void setRating(float rating) {
        // Clamps to 0..5, so setRating(7) draws five full stars and setRating(-1) draws none.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getPaddingLeft() + getPaddingRight() + defaultStarSize * STAR_COUNT + starGap * (STAR_COUNT - 1), widthMeasureSpec);
        int height = resolveSize(getPaddingTop() + getPaddingBottom() + defaultStarSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The edge is the smaller of the width share and the inner height. With w=200, an 8 px gap
        // and no padding the width share is 33.6, so h=30 gives an edge of 30.
        float byWidth = (w - getPaddingLeft() - getPaddingRight() - starGap * (STAR_COUNT - 1)) / (float) STAR_COUNT;
        float byHeight = h - getPaddingTop() - getPaddingBottom();
        starSize = Math.max(0, Math.min(byWidth, byHeight));
        buildStarPath(starSize);
    }

    /** 以 (0,0) 为左上角、边长 size 的五角星 */
    private void buildStarPath(float size) {
        starPath.reset();
        float cx = size / 2f;
        // The centre sits 5% of size below the middle. With outer radius size/2, the top point
        // lands at 0.05·size and the lower points near 0.955·size, so the star stays inside its
        // square.
        float cy = size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // starSize is 0 before the first layout or when the padding leaves no room.
        if (starSize <= 0) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // With rating 3.5, star index 3 gets 0.5 and is clipped to half its width; index 4
            // computes -0.5, clamps to 0 and stays grey.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, starSize * fill, starSize);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (starSize > 0) {
                    float x = event.getX() - getPaddingLeft();
                    // ceil turns the touch position into whole stars. With a 30 px star and an 8
                    // px gap the step is 38, so x=50 gives 1.3 and a rating of 2. A touch in the
                    // left padding clamps to 0, and half stars only come from setRating.
                    setRating((float) Math.ceil(x / (starSize + starGap)));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                // Consuming DOWN keeps MOVE and UP arriving; other actions, such as CANCEL, go to
                // the superclass.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
