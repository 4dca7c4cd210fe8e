/*
 * Abstract hook that Banner.start calls once per item to fill that item's ImageView.
 */
package com.ralterix.education.jyms_teacher.view.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 的图片加载器，path 为 setImages 传入的集合中的一项。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
