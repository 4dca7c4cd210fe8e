/*
 * Loads images from URLs or resources into ImageViews through Glide's request builder, with
 * overloads for a Context, Activity, FragmentActivity or Fragment so that Glide binds each request
 * to that host's lifecycle. Most methods first screen the host with isDestroy, or the Context for
 * null, and log under the tag "异常" instead of loading. The plain, rounded and top-rounded loaders
 * share one placeholder and error drawable and cache every variant on disk. The GIF and circle
 * loaders differ only in how the image is decoded and drawn into the view.
 */
package com.ralterix.education.jyms_teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralterix.education.jyms_teacher.R;

public class GlidLoad {
    /**
     * The width and height go to override, so Glide decodes at that pixel size instead of the
     * view's measured size, for example 200 by 100 whatever the ImageView's layout is.
     */
    public static void SetImagView(Context context, String url, ImageView imageView, int with, int height) {
        // Only a null Context is screened here, and a Context that is a finishing or destroyed
        // Activity passes this check.
        if (context != null) {
            Glide.with(context)
                    .load(url)

                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .override(with, height)
                    .crossFade()
                    .into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }

    }

    /**
     * Without override, Glide waits for the ImageView's measured size and decodes to fit it.
     */
    public static void SetImagView(Context context, String url, ImageView imageView) {
        if (context != null)
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);
        else {
            Log.e("异常", "Picture loading failed,context is null");
        }

    }

    public static void SetImagView(Fragment fragment, String url, ImageView imageView) {
        // The fragment itself must not be null, because getActivity is called on it. A detached
        // fragment returns a null activity, which isDestroy treats as destroyed, so the load is
        // skipped.
        if (!isDestroy(fragment.getActivity())) {
            // Binding to the fragment lets Glide pause and clear the request with the fragment's
            // lifecycle instead of the whole activity's.
            Glide.with(fragment)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,fragment is null");
        }

    }

    /**
     * Java picks the most specific overload, so a FragmentActivity argument lands here rather than
     * in the Activity version, and Glide binds the request to the support-library lifecycle.
     */
    public static void SetImagView(FragmentActivity context, String url, ImageView imageView) {
        if (!isDestroy(context)) {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,fragment is null");
        }
    }


    public static void SetImagView(Activity context, String url, ImageView imageView) {
        if (!isDestroy(context)) {
            Glide.with(context)
                    .load(url)

                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,activity is Destroyed");
        }
    }

    public static void SetRoundImagView(Activity context, String url, ImageView imageView) {
        // The transform is built before the destroyed check, so it is created even when the load
        // is skipped. The meaning of its value 5 is defined by GlideRoundTransform.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, 5);
        if (!isDestroy(context)) {
            Glide.with(context)
                    .load(url)

                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(glideRoundTransform)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }

    }


    public static void SetRoundTopImagView(Activity context, String url, ImageView imageView) {
        GlideRoundTransformTop glideRoundTransform = new GlideRoundTransformTop(context, 4);

        // Only the first two of the four corner flags are enabled. Their order is set by
        // GlideRoundTransformTop, and the method name indicates the top edge.
        glideRoundTransform.setNeedCorner(true, true, false, false);
        if (!isDestroy(context)) {
            Glide.with(context)
                    .load(url)

                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(glideRoundTransform)
                    .placeholder(R.mipmap.bga_pp_ic_holder_light)
                    .error(R.mipmap.bga_pp_ic_holder_light)
                    .crossFade()
                    .into(imageView);
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }

    }

    /**
     * The GIF loaders set no placeholder, error drawable or disk-cache strategy and do no
     * lifecycle check. asGif makes Glide decode the source as an animated GIF rather than as a
     * still image.
     */
    public static void Gif(Activity context, int resId, ImageView imageView) {
        Glide
                .with(context)
                .load(resId)
                .asGif()
                .into(imageView);
    }

    public static void Gif(Fragment fragment, String url, ImageView imageView) {
        Glide
                .with(fragment)
                .load(url)
                .asGif()
                .into(imageView);
    }

    public static void Gif(FragmentActivity context, String url, ImageView imageView) {
        Glide
                .with(context)
                .load(url)
                .asGif()
                .into(imageView);
    }

    public static void Gif(Context context, String url, ImageView imageView) {
        Glide
                .with(context)
                .load(url)
                .asGif()
                .into(imageView);
    }

    /**
     * asBitmap makes the target receive a decoded Bitmap, which the overridden setResource wraps
     * in a circular drawable. centerCrop first crops it to the view's proportions.
     */
    public static void CircleImage(final Context context, String uri, ImageView imageView) {
        if (context != null) {
            Glide.with(context)
                    .load(uri)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.bga_pp_ic_holder_light)

                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The final context supplies Resources so the drawable gets the
                            // display density.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // setCircular sets the corner radius to half the shorter side, so a
                            // 120 by 80 bitmap is drawn as a circle of radius 40 centred on the
                            // image.
                            circularBitmapDrawable.setCircular(true);
                            // view is the ImageView held by BitmapImageViewTarget, that is, the
                            // one passed in.
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }


    }

    /**
     * Unlike the Context overload, this one also skips the load when the activity is finishing or
     * destroyed.
     */
    public static void CircleImage(final Activity context, String uri, ImageView imageView) {
        if (!isDestroy(context)) {
            Glide.with(context)
                    .load(uri)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.bga_pp_ic_holder_light)

                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Log.e("异常", "Picture loading failed,context is null");
        }


    }

    public static void CircleImage(final Fragment fragment, String uri, ImageView imageView) {
        if (!isDestroy(fragment.getActivity())) {
            Glide.with(fragment)
                    .load(uri)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.bga_pp_ic_holder_light)

                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Log.e("异常", "Picture loading failed,fragment is null");
        }


    }

    /**
     * An activity counts as unusable if it is null or finishing. On API 17 and later it also
     * counts as unusable once destroyed, because isDestroyed only exists from that level, and the
     * SDK check keeps older devices from calling it.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (mActivity.isDestroyed()))) {
            return true;
        } else {
            return false;
        }
    }
}
