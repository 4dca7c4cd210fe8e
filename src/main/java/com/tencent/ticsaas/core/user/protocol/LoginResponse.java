package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * user/login reply: {"error_code":0,"error_msg":"","user_id":"u1","token":"...","user_sig":"..."}.
 * The token goes into later requests and the user sig into the IM login.
 */
public class LoginResponse extends NormalReponse {

    private String token;
    private String userSig;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        if (errorCode != 0) {
            return;
        }
        token = jsonObject.getString("token");
        userSig = jsonObject.getString("user_sig");
    }

    public String getToken() {
        return token;
    }

    public String getUserSig() {
        return userSig;
    }
}
