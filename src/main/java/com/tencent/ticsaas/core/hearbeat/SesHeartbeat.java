/*
 * Sends heartbeats periodically on one dedicated thread. startHeartbeatReport creates a one-thread
 * scheduled executor if none exists and schedules the shared task, and each run calls the base
 * class's sendHeartbeat. stopHeartbeatReport shuts the executor down and clears the field, so the
 * next start builds a fresh one.
 */
package com.tencent.ticsaas.core.hearbeat;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Ses心跳
 */
public class SesHeartbeat extends BaseHeartbeat {
    
    /**
     * Names every worker thread so heartbeat runs can be spotted in thread dumps and logs.
     */
    private static Thread createThread(Runnable runnable) {
        return new Thread(runnable, "SESHeartbeatThread");
    }
    
    ScheduledExecutorService executor;
    HeartbeatTask task = new HeartbeatTask();
    private ThreadFactory threadFactory = SesHeartbeat::createThread;
    
    public SesHeartbeat(Context context) {
        super(context);
    }
    
    @Override
    public void startHeartbeatReport(int interval, OnHeartbeatErrorListener listener) {
        super.startHeartbeatReport(interval, listener);
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1, threadFactory);
        }
        // The first run starts with no delay and the interval is read as milliseconds; with one
        // thread, a slow run delays the next one instead of overlapping it.
        executor.scheduleAtFixedRate(task, 0, interval, TimeUnit.MILLISECONDS);
    }
    
    @Override
    public void stopHeartbeatReport() {
        super.stopHeartbeatReport();
        if (executor != null) {
            executor.shutdownNow();
            // A shut-down executor rejects new tasks, so the field is cleared and a later start
            // builds a new executor.
            executor = null;
        }
    }
    
    private class HeartbeatTask implements Runnable {
        
        @Override
        public void run() {
            sendHeartbeat();
        }
    }
}
