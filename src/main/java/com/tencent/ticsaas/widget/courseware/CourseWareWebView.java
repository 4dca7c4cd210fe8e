/*
 * Container that inflates the courseware layout, sets its background colour and exposes the
 * WebView found inside for callers to load content into.
 */
package com.tencent.ticsaas.widget.courseware;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.ticsaas.core.R;

public class CourseWareWebView extends FrameLayout {

  WebView webView;

  public CourseWareWebView(Context context) {
    this(context, null);
  }

  public CourseWareWebView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CourseWareWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // 引入布局
    LayoutInflater.from(context).inflate(R.layout.layout_course_ware, this);
    setBackgroundColor(ContextCompat.getColor(context, R.color.background_color));
    webView = findViewById(R.id.wv_course_view);
  }

  public WebView getWebView() {
    return webView;
  }

  /**
   * Clears child views, destroys the WebView, then drops the reference, so getWebView returns null
   * afterwards and the view cannot be reused.
   */
  public void releaseWebView() {
    webView.removeAllViews();
    webView.removeAllViewsInLayout();
    webView.destroy();
    webView = null;
  }
}
