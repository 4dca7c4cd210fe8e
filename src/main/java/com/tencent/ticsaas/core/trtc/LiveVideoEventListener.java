package com.tencent.ticsaas.core.trtc;

/**
 * Events of the class's video room, delivered on the main thread.
 */
public interface LiveVideoEventListener {

    /**
     * result > 0: the room was entered, in that many milliseconds; result < 0: entering failed
     * with that error code.
     */
    void onEnterRoom(long result);

    void onExitRoom(int reason);

    /**
     * Quality of the local user's connection, lower is better: the value that
     * ClassroomActionBar.setNetworkQuality shows.
     */
    void onNetworkQuality(int quality);
}
