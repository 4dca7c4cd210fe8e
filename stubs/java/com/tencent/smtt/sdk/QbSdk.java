// Stand-in for the Tencent X5 web SDK (QbSdk): there is no X5 core to load; pages run in the system WebView, so
// there is nothing to initialise.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    public interface PreInitCallback {
    }
}
