/*
 * Lazily created singleton that starts EaseUI with default options and keeps the application
 * context and a main-thread handler for later UI work. Only a successful init stores those two,
 * and goConference posts a toast through them, so init must succeed before goConference is called.
 * getUserProfileManager creates one UserProfileManager on first use and returns that same one
 * afterwards.
 */
package com.ralterix.education.jyms_teacher.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.util.EMLog;
import com.ralterix.education.jyms_teacher.utils.ToastUtils;

/**
 * 环信初始化及全局帮助类
 */
public class DemoHelper {
    protected static final String TAG = "DemoHelper";

    private static DemoHelper instance = null;
    private Context appContext;
    private Handler handler;
    private UserProfileManager userProManager;

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 初始化环信（只在主进程中初始化）
     */
    public void init(Context context) {
        EMOptions options = new EMOptions();
        if (EaseUI.getInstance().init(context, options)) {
            appContext = context;
            handler = new Handler(Looper.getMainLooper());
            EMLog.d(TAG, "init easeui");
        }
    }

    /**
     * Replaces the handler, so later goConference toasts run on the given looper's thread.
     */
    public void initHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /**
     * 会议邀请：本应用没有音视频会议界面，只提示
     */
    public void goConference(String confId, String password, String extension) {
        // Posting through the handler lets this be called from any thread while the toast runs on
        // the handler's looper.
        EMLog.i(TAG, "goConference confId: " + confId + ", extension: " + extension);
        handler.post(() -> ToastUtils.show(appContext, "正在开发中，敬请期待"));
    }
}
