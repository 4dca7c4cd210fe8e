// Stand-in for Hyphenate EaseUI (EaseUI): initialises the chat client in the app's main process only, and tells
// whether the calling process is that main process (the running process with this pid is named after the package).
package com.hyphenate.easeui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.List;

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
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
