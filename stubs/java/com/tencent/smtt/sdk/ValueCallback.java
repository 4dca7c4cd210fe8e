// Stand-in for the Tencent X5 web SDK (ValueCallback): the system WebView's value callback, so that an X5 callback
// can be handed straight to android.webkit.WebView.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
