/*
 * An ImageView that measures its height by the same constraint as its width, so cells of a photo
 * grid come out square.
 */
package com.ralterix.education.jyms_teacher.view.bag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度等于宽度的 ImageView，用于图片网格的格子。
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed twice, so e.g. an exact width of 200 px also fixes the height
        // at 200 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
