// Stand-in for the TRTC SDK's event listener (com.tencent.trtc.TRTCCloudListener): the room events that the stand-in
// TRTCCloud reports, on the main thread.
package com.tencent.trtc;

public interface TRTCCloudListener {

    /**
     * result > 0: the room was entered, in that many milliseconds; result < 0: entering failed with that code.
     */
    void onEnterRoom(long result);

    void onExitRoom(int reason);

    /**
     * Upstream quality of the local user, lower is better (lost packets in percent).
     */
    void onNetworkQuality(int quality);
}
