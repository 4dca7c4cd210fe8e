/*
 * Keeps the current user's in-class media state in a process-wide singleton. Camera, mic, silence
 * and IM flags come from the latest user status, and the beauty, mirror, mute and front-camera
 * preferences are restored from SharedPreferences. setClassSettingInfo must run before init,
 * because init gives up without it, and init must succeed before saveSetting, which uses the
 * preferences init opens. The camera and mic setters also notify OnVideoStatusObservable, while
 * the other setters change memory only.
 */
package com.tencent.ticsaas.core.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.classroom.ClassSettingInfo;
import com.tencent.ticsaas.observer.OnVideoStatusObservable;

public class ClassSetting{
    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed under
     * double-checked locking.
     */
    private static volatile ClassSetting instance;
    /**
     * A one-byte array serves only as the monitor for creating the instance.
     */
    private static final byte[] lock = new byte[1];
    private SharedPreferences preferences;
    /**
     * Key prefix of the form userId_classId_, which keeps stored preferences separate for each
     * user and class.
     */
    private String prefix;
    private final String tag = "ClassSetting";
    private boolean camera;
    private boolean mic;
    //手机默认开启前置摄像头
    private boolean frontCamera = true;
    //美颜默认关闭
    private boolean beauty= false;
    //镜像默认关闭
    private boolean mirror = false;
    private boolean mute = false;
    private boolean silenced = false ;
    //IM是否可用
    private boolean imEnabled;
    private UserStatus latestUserStatus;
    private ClassSettingInfo classSettingInfo;

    private ClassSetting() {
    }

    public static ClassSetting getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (lock) {
                if (instance == null) {
                    instance = new ClassSetting();
                }
            }
        }
        return instance;
    }

    public void setClassSettingInfo(ClassSettingInfo classSettingInfo) {
        this.classSettingInfo = classSettingInfo;
    }

    public void setLatestUserStatus(UserStatus latestUserStatus) {
        this.latestUserStatus = latestUserStatus;
        Logger.i(tag, "setLatestUserStatus: " + latestUserStatus.toString());
    }

    public void init(Context context, UserStatus latestUserStatus) {
        this.latestUserStatus = latestUserStatus;
        // latestUserStatus is stored even when init gives up, and in that case this call does not
        // set preferences or prefix.
        if (classSettingInfo == null || latestUserStatus == null) {
            Logger.e(tag, "init failed: invalid  classSettingInfo or latestUserStatus");
            return;
        }
        preferences = context.getSharedPreferences("saas_setting_info", Context.MODE_PRIVATE);
        // For user "u1" in class 42 the prefix is "u1_42_", giving keys such as "u1_42_beauty".
        prefix = String
                .format("%s_%s_", ClassroomManager.getInstance().getConfig().getUserId(), ClassroomManager.getInstance().getConfig().getClassId());
        //将用户保存的配置返显
        resumeSetting();
        Config config = ClassroomManager.getInstance().getConfig();
        Logger.i(tag, "init: " + latestUserStatus.toString());
        // Camera starts on only for a teacher whose status is -1 or 1; a student, or a teacher
        // with any other status such as 0, starts with it off, and mic follows the same rule.
        this.camera = config.isTeacher() && (latestUserStatus.getCameraStatus() == -1 || latestUserStatus.getCameraStatus() == 1);
        this.mic = config.isTeacher() && (latestUserStatus.getMicStatus() == -1 || latestUserStatus.getMicStatus() == 1);
        // 被禁言状态
        this.silenced = (latestUserStatus.getSilenceStatus() == 1);
        this.imEnabled = (latestUserStatus.getImStatus() == 1);
        Logger.i(tag, "init: " + this.toString());
    }

    private void resumeSetting() {
        //uid_classId_beauty
        beauty = preferences.getBoolean(prefix + "beauty", false);
        frontCamera = preferences.getBoolean(prefix + "camera_front", true);
        mirror = preferences.getBoolean(prefix + "mirror", false);
        mute = preferences.getBoolean(prefix + "mute", false);
        Logger.i(tag, "resumeSetting: " + this.toString());
    }

    /**
     * Writes asynchronously through apply; resumeSetting reads back the keys beauty, camera_front,
     * mirror and mute.
     */
    public void saveSetting(String key, boolean value) {
        Logger.i(tag, "saveSetting: " + key + ", value: " + value);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(prefix + key, value);
        edit.apply();
    }

    public void setCamera(boolean camera) {
        Log.i(tag, "setCamera: " + camera);
        this.camera = camera;
        OnVideoStatusObservable.getInstance().onCameraEnable(camera);
    }

    public void setMic(boolean mic) {
        this.mic = mic;
        OnVideoStatusObservable.getInstance().onMicEnable(mic);
    }

    /**
     * The front camera, beauty, mirror and mute setters change memory only; keeping a value needs
     * a separate saveSetting call.
     */
    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setBeauty(boolean beauty) {
        this.beauty = beauty;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean getCamera() {
        return camera;
    }

    public boolean getMic() {
        return mic;
    }

    public boolean getBeauty() {
        return beauty;
    }

    public boolean getFrontCamera() {
        return frontCamera;
    }

    public boolean getMirror() {
        return mirror;
    }

    public boolean getMute() {
        return this.mute;
    }

    public boolean getSilenced() {
        return this.silenced;
    }

    public void setSilenced(boolean silenced) {
        this.silenced = silenced;
    }

    public boolean getImEnabled() {
        return imEnabled;
    }

    public void setImEnabled(boolean imEnabled) {
        this.imEnabled = imEnabled;
    }

    /**
     * Restores the media and preference defaults but leaves imEnabled, the stored status, the
     * class settings and the saved preferences untouched.
     */
    public void reset() {
        this.frontCamera = true;
        this.camera = false;
        this.mic = false;
        this.beauty = false;
        this.mirror = false;
        this.mute = false;
        this.silenced = false;
    }

    @Override
    public String toString() {
        return "ClassSetting{" +
                "isTeacher=" + ClassroomManager.getInstance().getConfig().isTeacher() +
                ", camera=" + camera +
                ", mic=" + mic +
                ", beauty=" + beauty +
                ", front=" + frontCamera +
                ", mirror=" + mirror +
                ", mute=" + mute +
                '}';
    }
}
