/*
 * Loads each Banner item with Glide, passing the item from setImages straight into the page's
 * ImageView.
 */
package com.ralterix.education.jyms_teacher.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 加载轮播图
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
