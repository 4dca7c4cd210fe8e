/*
 * One heartbeat call. The builder gathers app id, user, signature, last report time and version,
 * and the constructor turns them into the full report URL at once. The body from toJson holds the
 * last report time, the version and a two-entry list: a classing entry with class details and an
 * entry with an empty submodule. BaseHeartbeat posts toBytes as the body and getUrl as the target.
 */
package com.tencent.ticsaas.core.hearbeat;

import com.tencent.ticsaas.common.log.Logger;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatRequest {
    private static final String TAG = "HeartbeatRequest";
    private String heartbeatVersion = "1.0";
    private String userId;
    private String userSig;
    private int sdkAppId;
    private int lastReportTime;
    private String url;

    /**
     * Shared by all instances, so each new request draws a fresh random value for its URL.
     */
    private static Random random = new Random();


    private HeartbeatRequest(HeartbeatRequestBuilder builder){
        this.sdkAppId = builder.sdkAppId;
        this.userId = builder.userId;
        this.userSig = builder.userSig;
        this.lastReportTime = builder.lastReportTime;
        this.heartbeatVersion = builder.heartbeatVersion;
        // The URL is fixed here, so credentials and the random value are taken once per request
        // object; BaseHeartbeat builds a new request for each beat.
        buildUrl();
    }

    private void buildUrl(){
        // For example, sdkAppId 1400 and user u1 give baseUrl +
        // "/report_heartbeat?sdkappid=1400&identifier=u1&usersig=" + the signature + "&random=" +
        // the draw + "&contenttype=json".
        url = new StringBuilder(HeartbeatConstants.baseUrl).append('/')
                .append("report_heartbeat")
                .append("?sdkappid=").append(sdkAppId)
                .append("&identifier=").append(userId)
                .append("&usersig=").append(userSig)
                .append("&random=").append(nextRandom())
                .append("&contenttype=json")
                .toString();
    }

    public String getUrl() {
        return url;
    }

    protected int nextRandom() {
        // Returns a value from 0 to 9999999 inclusive.
        return random.nextInt(10000000);
    }


    /**
     * Rebuilt on every call, so toString and toBytes each read the classroom config again through
     * BusinessRequest.
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("LastReportTime",lastReportTime);
            jsonObject.put("heartbeatVersion",heartbeatVersion);
            JSONArray jsonArray = new JSONArray();

            //添加 classing 心跳
            BusinessRequest classingRequest = new BusinessRequest("saas",HeartbeatConstants.VALUE_CLASSING);
            jsonArray.put(classingRequest.toJson());

            //默认添加一个空的心跳包
            BusinessRequest emptyRequest = new BusinessRequest("saas","");
            jsonArray.put(emptyRequest.toJson());

            jsonObject.put("HeartbeatList",jsonArray);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject.toString();
    }

    public byte[] toBytes(){
        // getBytes without an argument uses the platform default charset, which is UTF-8 on
        // Android.
        return toJson().getBytes();
    }

    @Override
    public String toString() {
        return "HeartbeatRequest:" + toJson();
    }

    public static final class HeartbeatRequestBuilder{
        /**
         * The version defaults to 1.0 when setHeartbeatVersion is not called, and lastReportTime
         * defaults to 0.
         */
        private String heartbeatVersion = "1.0";
        private String userId;
        private String userSig;
        private int sdkAppId;
        private int lastReportTime;

        public HeartbeatRequestBuilder setSdkAppId(int sdkAppId) {
            this.sdkAppId = sdkAppId;
            return this;
        }

        public HeartbeatRequestBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public HeartbeatRequestBuilder setUserSig(String userSig) {
            this.userSig = userSig;
            return this;
        }

        public HeartbeatRequestBuilder setLastReportTime(int lastReportTime) {
            this.lastReportTime = lastReportTime;
            return this;
        }

        public HeartbeatRequestBuilder setHeartbeatVersion(String heartbeatVersion) {
            this.heartbeatVersion = heartbeatVersion;
            return this;
        }

        public HeartbeatRequest build(){
            return new HeartbeatRequest(this);
        }
    }

}
