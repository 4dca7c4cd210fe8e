/*
 * Wraps the class REST calls behind callbacks. Each method builds a request from the Config's user
 * id and token, then posts it through handleRequest. The reply callback parses the text with
 * handleResponse. Transport errors are passed on under the module "class", and parse or server
 * errors come back with the module handleResponse reports. Only startClass moves its success to
 * the main thread; the other methods report success on the thread that delivered the reply.
 */
package com.tencent.ticsaas.core.classroom;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.core.base.BaseManager;
import com.tencent.ticsaas.core.base.NormalReponse;
import com.tencent.ticsaas.core.classroom.protocol.ClassInfoRequest;
import com.tencent.ticsaas.core.classroom.protocol.QueryClassInfoResponse;
import com.tencent.ticsaas.core.classroom.protocol.StartClassRequest;
import com.tencent.ticsaas.core.classroom.protocol.StopClassRequest;

/**
 * 课堂信息查询，开始和结束上课
 */
public class ClassManager extends BaseManager {

    public ClassManager(Config config) {
        super(config);
    }

    /**
     * The callback gets a QueryClassInfoResponse; an unknown class fails with 10240.
     */
    public void queryClassInfo(int classId, final Callback callback) {
        // The class id comes from the argument, unlike start and stop, which use the Config's
        // class.
        ClassInfoRequest request = new ClassInfoRequest(config.getUserId(), config.getToken())
                .setClassId(classId);
        handleRequest("class", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // handleRequest delivers the raw reply text, hence the String cast. On success the
                // caller receives the filled QueryClassInfoResponse on that same thread.
                handleResponse("class", (String) data, new QueryClassInfoResponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The module handleRequest reported is replaced by "class", so callers see a
                // single module name for every failure of this call.
                CallbackHandler.notifyError(callback, "class", errCode, errMsg);
            }
        });
    }

    /**
     * Starts the class of the config. Success reaches the callback on the main thread, with no
     * data.
     */
    public void startClass(final Callback<Void> callback) {
        StartClassRequest request = new StartClassRequest(config.getUserId(), config.getToken(), config.getClassId());
        handleRequest("class", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // This inner callback intercepts success, so the caller gets null on the main
                // thread instead of the NormalReponse. Errors are not posted and stay on the
                // calling thread.
                handleResponse("class", (String) data, new NormalReponse(), new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        CallbackHandler.notifyMainSuccess(callback, null);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        CallbackHandler.notifyError(callback, module, errCode, errMsg);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, "class", errCode, errMsg);
            }
        });
    }

    /**
     * Ends the class of the config. The callback may be null.
     */
    public void stopClass(final Callback callback) {
        StopClassRequest request = new StopClassRequest(config.getUserId(), config.getToken(), config.getClassId());
        handleRequest("class", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The caller's callback goes straight to handleResponse, so its success receives
                // the NormalReponse on the reply thread. A null callback is skipped inside
                // CallbackHandler.
                handleResponse("class", (String) data, new NormalReponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, "class", errCode, errMsg);
            }
        });
    }
}
