/*
 * Sends classroom reports to the server and drives a periodic heartbeat. startHeartbeatReport
 * registers a receiver for a private broadcast action and sets a repeating alarm that fires that
 * broadcast; each delivery builds a HeartbeatRequest from the current classroom config and sends
 * it, passing failures to the optional error listener. heartbeat, customReport and reportEvent
 * share one path: handleRequest under the "report" module, then handleResponse parses the returned
 * string into a NormalReponse for the caller's callback, while request errors reach the callback
 * through CallbackHandler. stopHeartbeatReport undoes start using the pendingIntent and isRegister
 * state it left.
 */
package com.tencent.ticsaas.core.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseManager;
import com.tencent.ticsaas.core.base.NormalReponse;
import com.tencent.ticsaas.core.report.request.CustomReportRequest;
import com.tencent.ticsaas.core.report.request.HeartbeatRequest;
import com.tencent.ticsaas.core.report.request.ReportEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReportManager extends BaseManager implements ReportInterface {

    /**
     * Ties the alarm's broadcast to heartbeatBroadcastReceiver; only intents with this action pass
     * the filter built in startHeartbeatReport.
     */
    private static final String ACTION_HEARTBEAT = "com.tencent.tic.core.report.ReportManager.heartbeat";
    /**
     * Created once and reused, so stopHeartbeatReport cancels the same alarm that start scheduled.
     */
    private PendingIntent pendingIntent;
    /**
     * True while heartbeatBroadcastReceiver is registered; it guards unregisterReceiver, which
     * Android rejects for a receiver that is not registered.
     */
    private AtomicBoolean isRegister = new AtomicBoolean(false);
    private Context context;
    /**
     * Set by start and cleared by stop; read by the heartbeat error callback at the moment each
     * error arrives.
     */
    private OnHeartbeatErrorListener onHeartbeatErrorListener;

    public ReportManager(Config config, Context context) {
        super(config);
        this.context = context;
    }

    public void startHeartbeatReport(int intervalTimeMillis, OnHeartbeatErrorListener listener) {
        this.onHeartbeatErrorListener = listener;
        IntentFilter intentFilter = new IntentFilter(ACTION_HEARTBEAT);
        context.registerReceiver(heartbeatBroadcastReceiver, intentFilter);
        // Keeping the field means repeated starts reuse the first PendingIntent instead of
        // creating another.
        if (pendingIntent == null) {
            Intent intent = new Intent(ACTION_HEARTBEAT);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // intervalTimeMillis sets the repeat period; for 5000 the broadcast recurs about every
        // five seconds until cancelled.
        alarmManager.setRepeating(AlarmManager.RTC, SystemClock.elapsedRealtime(), intervalTimeMillis, pendingIntent);
        Logger.i(TAG, "startHeartbeatReport");
        isRegister.set(true);
    }

    public void stopHeartbeatReport() {
        // Cleared first, so a heartbeat error arriving after stopping is logged but not passed to
        // the old listener.
        this.onHeartbeatErrorListener = null;
        if (isRegister.get()) {
            context.unregisterReceiver(heartbeatBroadcastReceiver);
            isRegister.set(false);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // If start was never called, pendingIntent is null and only an error is logged.
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Logger.i(TAG, "stopHeartbeatReport");
        } else {
            Logger.e(TAG, "stopHeartbeatReport: alarmManager == null");
        }
    }

    /**
     * Invoked for each heartbeat broadcast; all work is handed to sendHeartbeatRequest.
     */
    private BroadcastReceiver heartbeatBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendHeartbeatRequest();
        }
    };

    private void sendHeartbeatRequest() {
        // Credentials and class id are read fresh from the ClassroomManager config on every beat,
        // not from the Config given to this manager's constructor.
        Config config = ClassroomManager.getInstance().getConfig();
        String userId = config.getUserId();
        String token = config.getToken();
        int classId = config.getClassId();
        heartbeat(new HeartbeatRequest(userId, token, classId), new Callback() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(TAG, "heartbeat##onError: errCode: " + errCode + ", errMsg: " + errMsg);
                if (onHeartbeatErrorListener != null) {
                    onHeartbeatErrorListener.onHeartbeatError(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                Logger.i(TAG, "heartbeat##onSuccess: " + data);
            }
        });
    }

    @Override
    public void heartbeat(@NonNull HeartbeatRequest request, final Callback callback) {
        handleRequest("report", request, new Callback() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, "document", errCode, errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                // The raw response is expected to be a String; handleResponse parses it into a
                // NormalReponse and reports to the caller.
                onHeartbeatResponse((String) data);
            }

            private void onHeartbeatResponse(String data) {
                handleResponse("report", data, new NormalReponse(), callback);
            }
        });
    }

    @Override
    public void customReport(@NonNull CustomReportRequest request, final Callback callback) {
        handleRequest("report", request, new Callback() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, "document", errCode, errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                onCustomResponse((String) data);
            }

            private void onCustomResponse(String data) {
                handleResponse("report", data, new NormalReponse(), callback);
            }
        });
    }

    @Override
    public void reportEvent(ReportEvent request, final Callback callback) {
        handleRequest("report", request, new Callback() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, "document", errCode, errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                onEventResponse((String) data);
            }

            private void onEventResponse(String data) {
                handleResponse("report", data, new NormalReponse(), callback);
            }
        });
    }

    /**
     * Receives the error code and message of each failed heartbeat.
     */
    public interface OnHeartbeatErrorListener {
        void onHeartbeatError(int errCode, String errMsg);
    }
}
