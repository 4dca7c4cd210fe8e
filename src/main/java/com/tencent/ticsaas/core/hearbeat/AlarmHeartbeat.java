/*
 * Drives heartbeats through a repeating system alarm. Start registers a broadcast receiver for a
 * private action and schedules a PendingIntent that carries that action. Each delivered broadcast
 * calls sendHeartbeat from the base class. The started flag ties receiver registration to
 * unregistration, so stop unregisters once per start.
 */
package com.tencent.ticsaas.core.hearbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.tencent.ticsaas.common.log.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class AlarmHeartbeat extends BaseHeartbeat {
    private static final String ACTION_HEARTBEAT = "com.tencent.tic.core.report.ReportManager.heartbeat";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so each beat begins there.
            sendHeartbeat();
        }
    };
    private PendingIntent pendingIntent;
    /**
     * Records whether the receiver is registered. unregisterReceiver throws for a receiver that is
     * not registered, so stop checks this first.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    public AlarmHeartbeat(Context context) {
        super(context);
    }

    @Override
    public void startHeartbeatReport(int intervalTimeMs, OnHeartbeatErrorListener listener) {
        super.startHeartbeatReport(intervalTimeMs, listener);
        IntentFilter intentFilter = new IntentFilter(ACTION_HEARTBEAT);
        context.registerReceiver(receiver, intentFilter);
        // Created once and reused, so stop cancels the same PendingIntent that start scheduled;
        // FLAG_UPDATE_CURRENT updates the extras of a matching intent that already exists.
        if (pendingIntent == null) {
            Intent intent = new Intent(ACTION_HEARTBEAT);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC,
                SystemClock.elapsedRealtime(),
                intervalTimeMs,
                pendingIntent);
        started.set(true);
    }

    @Override
    public void stopHeartbeatReport() {
        super.stopHeartbeatReport();
        errorListener = null;
        if (started.get()) {
            context.unregisterReceiver(receiver);
            started.set(false);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // If start never ran, pendingIntent is still null, and stop only logs.
        if (alarmManager == null || pendingIntent == null) {
            Logger.e(tag, "stopHeartbeatReport: alarmManager == null");
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

}
