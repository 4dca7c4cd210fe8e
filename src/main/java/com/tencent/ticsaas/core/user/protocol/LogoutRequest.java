/*
 * Builds the logout body, which holds only a role; the caller id and token go to the base request.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutRequest extends BaseRequest {
    private String role;

    public LogoutRequest(String userId, String token) {
        super(userId, token);
        // Role defaults to "student"; callers logging out under another role must call setRole
        // before buildJsonString.
        this.role = "student";
        urlSplice("user", "logout");
    }

    @Override
    public String buildJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role", role);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        Logger.i(TAG, "buildJsonString: " + jsonObject);
        return jsonObject.toString();
    }

    public LogoutRequest setRole(String role) {
        this.role = role;
        return this;
    }

    /**
     * Replaces the constructor's token and returns this so it chains with setRole.
     */
    public LogoutRequest setToken(String token){
        this.token=token;
        return this;
    }
}
