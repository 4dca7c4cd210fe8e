package com.tencent.ticsaas.common.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls a Callback if there is one; a null callback is skipped.
 */
public class CallbackHandler {

    private static Handler mainHandler;

    /**
     * Runs on the calling thread.
     */
    @SuppressWarnings("unchecked")
    public static void notifySuccess(Callback callback, Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * Posts the call to the main looper.
     */
    @SuppressWarnings("unchecked")
    public static void notifyMainSuccess(final Callback callback, final Object data) {
        if (callback == null) {
            return;
        }
        getMainHandler().post(() -> callback.onSuccess(data));
    }

    public static void notifyError(Callback callback, String module, int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(module, errCode, errMsg);
        }
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
