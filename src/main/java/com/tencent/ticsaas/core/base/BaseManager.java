package com.tencent.ticsaas.core.base;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.ErrorCodes;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.common.http.HttpHandler;
import com.tencent.ticsaas.common.http.HttpRequest;
import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends requests and turns replies into responses for the managers.
 */
public class BaseManager {

    protected final String TAG = getClass().getSimpleName();

    protected Config config;

    public BaseManager(Config config) {
        this.config = config;
    }

    /**
     * POSTs the request's JSON body to its URL. The callback gets the raw reply text, on the http
     * thread.
     */
    protected void handleRequest(String module, BaseRequest request, Callback callback) {
        Logger.i(TAG, "handleRequest: " + module + ", url: " + request.getUrl());
        HttpRequest httpRequest = new HttpRequest()
                .setUrl(request.getUrl())
                .setBody(request.buildJsonString().getBytes(StandardCharsets.UTF_8));
        HttpHandler.getInstance().asyncPost(httpRequest, callback);
    }

    /**
     * Parses the reply into the given response. error_code 0 hands that response to onSuccess on
     * this thread; any other code, or a reply that does not parse, goes to onError.
     */
    protected void handleResponse(String module, String data, NormalReponse response, Callback callback) {
        try {
            response.initFromJson(new JSONObject(data));
        } catch (JSONException e) {
            Logger.e(TAG, "handleResponse: " + module + ", data: " + data, e);
            CallbackHandler.notifyError(callback, module, ErrorCodes.JSON_DESERIALIZE_ERROR_CODE,
                    ErrorCodes.JSON_DESERIALIZE_ERROR_MSG);
            return;
        }

        if (response.getErrorCode() == ErrorCodes.SUCCESS_CODE) {
            CallbackHandler.notifySuccess(callback, response);
        } else {
            Logger.e(TAG, "handleResponse: " + module + ", " + response);
            CallbackHandler.notifyError(callback, module, response.getErrorCode(), response.getErrorMsg());
        }
    }
}
