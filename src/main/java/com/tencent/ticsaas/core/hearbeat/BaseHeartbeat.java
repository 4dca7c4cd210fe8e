/*
 * Shared core of the heartbeat schemes. Subclasses decide when to fire and call sendHeartbeat,
 * which builds a HeartbeatRequest from the classroom config, posts it asynchronously and feeds the
 * reply into one HeartbeatResponse kept across beats. The report time in each reply becomes the
 * LastReportTime of the next request, so that response object is the state linking successive
 * beats. Errors from the HTTP layer and from any business entry go to the listener given at start,
 * and stop clears it.
 */
package com.tencent.ticsaas.core.hearbeat;

import android.content.Context;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.http.HttpHandler;
import com.tencent.ticsaas.common.http.HttpRequest;
import com.tencent.ticsaas.common.log.Logger;

import java.util.List;

abstract public class BaseHeartbeat {

    public final String tag = getClass().getSimpleName();

    /**
     * Reused for every beat. Its reportTime starts at 0, so the first request reports a last time
     * of 0.
     */
    HeartbeatResponse heartbeatResponse = new HeartbeatResponse();
    Context context;
    /**
     * Cleared on stop, so replies that arrive after stopping reach no listener.
     */
    OnHeartbeatErrorListener errorListener;

    public BaseHeartbeat(Context context) {
        this.context = context;
    }

    public void startHeartbeatReport(int intervalTimeMs,OnHeartbeatErrorListener listener){
        this.errorListener = listener;
        Logger.i(tag,"startHeartbeatReport intervalTime: " + intervalTimeMs);
    }
    public void stopHeartbeatReport(){
        errorListener = null;
        Logger.i(tag,"stopHeartbeatReport");
    }

    protected void sendHeartbeat(){
        // Config is read again on each beat, so a change of user or signature takes effect from
        // the next beat.
        Config config = ClassroomManager.getInstance().getConfig();
        HeartbeatRequest heartbeatRequest = new HeartbeatRequest
                .HeartbeatRequestBuilder()
                .setSdkAppId(config.getSdkAppId())
                .setUserId(config.getUserId())
                .setUserSig(config.getUserSig())
                .setLastReportTime(heartbeatResponse.getReportTime())
                .build();
        sendRequest(heartbeatRequest, new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                // initFromJson returns early on an empty body without clearing the list. In that
                // case the entries from the last parsed reply are checked again below.
                heartbeatResponse.initFromJson(response);
                Logger.i(tag, "onSuccess: " + heartbeatResponse.toString());
                List<BusinessResponse> list = heartbeatResponse.getBusinessResponses();
                for (BusinessResponse resp : list) {
                    // Each entry with a nonzero error code fires the listener once, so a single
                    // reply can report several errors.
                    if (resp.getErrorCode() != 0 && errorListener != null) {
                        errorListener.onHeartbeatError(resp.getErrorCode(), resp.getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(String url, int httpCode, String httpMsg) {
                Logger.i(tag, "onError: " + httpMsg);
                if (errorListener != null) {
                    // HTTP failures use the same listener, passing the HTTP status and message as
                    // the code and message.
                    errorListener.onHeartbeatError(httpCode, httpMsg);
                }
            }
        });
    }

    private void sendRequest(HeartbeatRequest heartbeatRequest, Callback<String> callback) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(heartbeatRequest.getUrl());
        httpRequest.setBody(heartbeatRequest.toBytes());

        HttpHandler.getInstance().asyncPost(httpRequest, callback);
    }

    public interface OnHeartbeatErrorListener{
        void onHeartbeatError(int code, String msg);
    }

}
