/*
 * Builds the login body from the password and a fixed "Android" platform value; the user id is
 * handed to the base request rather than put in the body, and the constructor takes no token.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {
    private String password;

    public LoginRequest(String userId, String password) {
        super(userId);
        this.password = password;
        urlSplice("user","login");
    }

    @Override
    public String buildJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("platform", "Android");
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }
}
