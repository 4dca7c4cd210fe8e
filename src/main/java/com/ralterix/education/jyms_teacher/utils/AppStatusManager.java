package com.ralterix.education.jyms_teacher.utils;

/**
 * Process-wide app status. It stays AppStatus.STATUS_RECYCLE until WelcomeActivity sets it, so a
 * screen restored in a recreated process sees -1 and sends the user back through the start.
 */
public class AppStatusManager {
    private static AppStatusManager instance = new AppStatusManager();
    private int appStatus = AppStatus.STATUS_RECYCLE;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
