/*
 * Drives heartbeats from a dedicated background thread. Start creates a HandlerThread and posts a
 * task that sends one beat and then reposts itself after the interval. The cycle runs until stop
 * removes the task and quits the looper.
 */
package com.tencent.ticsaas.core.hearbeat;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.ticsaas.common.log.Logger;

public class HandlerHeartbeat extends BaseHeartbeat {
    private Handler handler;
    private HeartbeatTask task = new HeartbeatTask();
    private int interval;

    public HandlerHeartbeat(Context context) {
        super(context);
    }

    @Override
    public void startHeartbeatReport(int intervalTimeMs, OnHeartbeatErrorListener listener) {
       super.startHeartbeatReport(intervalTimeMs, listener);
        interval = intervalTimeMs;
        HandlerThread handlerThread = new HandlerThread("HandlerHeartbeatThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // The first beat goes out at once; each later one is posted interval ms after the previous
        // send call returns.
        handler.post(task);
        Logger.i(tag,"startHeartbeatReport");
    }

    @Override
    public void stopHeartbeatReport() {
        super.stopHeartbeatReport();
        if(handler != null){
            handler.removeCallbacks(task);
            // removeCallbacks drops the pending next beat. quitSafely then ends the thread after
            // delivering the messages already due, so a repost made by a task still running during
            // stop is discarded.
            handler.getLooper().quitSafely();
        }
    }

    private class HeartbeatTask implements Runnable{
        @Override
        public void run() {
            sendHeartbeat();
            // The send is asynchronous, so the time a reply takes does not delay this repost.
            handler.postDelayed(task,interval);
        }
    }
}
