/*
 * Front for the heartbeat subsystem: it creates a HandlerHeartbeat in its constructor and passes
 * start and stop calls on to it unchanged.
 */
package com.tencent.ticsaas.core.hearbeat;

import android.content.Context;

public class HeartbeatManager {
    BaseHeartbeat heartbeat;

    public HeartbeatManager(Context context) {
        //默认添加一个 Handler 的心跳包
        heartbeat = new HandlerHeartbeat(context);
    }

    public void startHeartbeatReport(int intervalTimeMs, BaseHeartbeat.OnHeartbeatErrorListener listener){
        heartbeat.startHeartbeatReport(intervalTimeMs,listener);
    }
    public void stopHeartbeatReport(){
        heartbeat.stopHeartbeatReport();
    }
}
