package com.tencent.ticsaas.widget.settings;

/**
 * Receives the switches of the settings dialog by key: camera, mic, beauty, camera_front,
 * mirror, speaker, mute, and quit for the quit button.
 */
public interface SettingView {

    void onSettingClick(String key, boolean value);
}
