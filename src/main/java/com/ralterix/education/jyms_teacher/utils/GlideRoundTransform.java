/*
 * Glide transformation that centre-crops the image to the requested size. It then draws the image
 * into an ARGB_8888 bitmap as a rounded rectangle filled by a bitmap shader, leaving the corners
 * transparent.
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
 * Centre-crops to the target size and rounds all four corners by the given dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private float radius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Uses the system display density rather than the passed context's. Example: density 3 and
        // dp 4 give a radius of 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The pool may return null when no matching bitmap is free; a new one is allocated then.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with no matrix maps source pixels one-to-one onto the result, which is the same
        // size.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide's cache key; including the rounded radius keeps images with different radii apart,
        // e.g. radius 12 gives the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
