// Stand-in for Hyphenate EaseUI (EaseUI): initialises the chat client in the app's main process only, and tells
// whether the calling process is that main process.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.tencent.imsdk.session.SessionWrapper;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * false, and nothing initialised, outside the main process.
     */
    public boolean init(Context context, EMOptions options) {
        if (!isMainProcess(context)) {
            return false;
        }
        EMClient.getInstance().init(context, options);
        return true;
    }

    public boolean isMainProcess(Context context) {
        return SessionWrapper.isMainProcess(context);
    }
}
