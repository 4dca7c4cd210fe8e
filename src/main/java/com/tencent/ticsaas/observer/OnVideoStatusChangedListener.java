/*
 * Told when the local camera or microphone is switched on or off.
 */
package com.tencent.ticsaas.observer;

/**
 * 本地摄像头、麦克风开关变化监听
 */
public interface OnVideoStatusChangedListener {

    void onCameraEnable(boolean enable);

    void onMicEnable(boolean enable);
}
