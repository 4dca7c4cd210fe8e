/*
 * Image widget: a BaseWidget that inflates its image layout and paints a green background, keeping
 * id, drag and position handling unchanged.
 */
package com.tencent.ticsaas.widget.courseware;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.ticsaas.core.R;

/**
 * 图片控件
 */
public class ImageWidget extends BaseWidget {

  public ImageWidget(@NonNull Context context) {
    this(context, null);
  }

  public ImageWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImageWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Inflating with this as root attaches the layout's views as children of the widget.
    LayoutInflater.from(context).inflate(R.layout.layout_image_widget, this);
    //todo 图片控件的实现
    setBackgroundColor(Color.GREEN);
  }
}
