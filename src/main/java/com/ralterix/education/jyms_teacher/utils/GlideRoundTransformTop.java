/*
 * Works like GlideRoundTransform, but after drawing the rounded rectangle it paints square corners
 * back over each corner that setNeedCorner turned off. All four corners are rounded by default.
 * The flags are read when transform and getId run, so they should be set before the transformation
 * is handed to Glide.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Centre-crops to the target size and rounds only the corners chosen with setNeedCorner
 * (left top, right top, left bottom, right bottom).
 */
public class GlideRoundTransformTop extends BitmapTransformation {
    private float radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public GlideRoundTransformTop(Context context, int dp) {
        super(context);
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * The order is left top, right top, left bottom, right bottom; false keeps that corner square.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Square corners are painted back over the rounded ones that are not wanted.
        if (!leftTop) {
            // Drawing a radius-sized square with the same shader paint restores the source pixels
            // that the rounding cut away.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!rightTop) {
            // Example: width 200, radius 24 and rightTop false fill x from 176 to 200 and y from 0
            // to 24.
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!leftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!rightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The four flags join the radius in the cache key so different corner sets are cached
        // apart, e.g. radius 12 with only the top corners rounded gives the class name followed by
        // 12truetruefalsefalse.
        return getClass().getName() + Math.round(radius) + leftTop + rightTop + leftBottom + rightBottom;
    }
}
