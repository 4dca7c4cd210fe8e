/*
 * Sends login and user-info requests through BaseManager and turns each raw reply into a typed
 * response. Each method builds a protocol request and passes it to handleRequest under the "user"
 * module. On success it hands the reply, a fresh response object and the caller's callback to
 * handleResponse. On error the code and message go to the caller through CallbackHandler, with the
 * module reported as "user".
 */
package com.tencent.ticsaas.core.user;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.core.base.BaseManager;
import com.tencent.ticsaas.core.user.protocol.GetUserInfoRequest;
import com.tencent.ticsaas.core.user.protocol.LoginRequest;
import com.tencent.ticsaas.core.user.protocol.LoginResponse;
import com.tencent.ticsaas.core.user.protocol.QueryUserInfoResponse;

/**
 * 用户登录和用户信息查询
 */
public class UserManager extends BaseManager {

    public UserManager(Config config) {
        super(config);
    }

    /**
     * The user token is sent as the password. The callback gets a LoginResponse.
     */
    public void login(String userId, String userToken, final Callback callback) {
        LoginRequest request = new LoginRequest(userId, userToken);
        handleRequest("user", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to String, so handleRequest must deliver the raw
                // reply text here; any other type throws ClassCastException. A new LoginResponse
                // for each call keeps one reply's fields from mixing into another's.
                handleResponse("user", (String) data, new LoginResponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The module name the transport reports is dropped and replaced by "user", while
                // errCode and errMsg pass through unchanged.
                CallbackHandler.notifyError(callback, "user", errCode, errMsg);
            }
        });
    }

    /**
     * Looks up targetUserId on behalf of userId. The callback gets a QueryUserInfoResponse.
     */
    public void queryUserInfo(String userId, String token, String targetUserId, final Callback callback) {
        GetUserInfoRequest request = new GetUserInfoRequest(userId, token, targetUserId);
        handleRequest("user", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse("user", (String) data, new QueryUserInfoResponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, "user", errCode, errMsg);
            }
        });
    }
}
