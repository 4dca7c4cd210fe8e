/*
 * Parses the user-info reply into a BaseUserInfo, and reads the user_info object only when the
 * base error code is zero.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;
import com.tencent.ticsaas.core.user.BaseUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * user/info reply: {"error_code":0,"error_msg":"","user_info":{"user_id":..,"nickname":..,
 * "role":..,"avatar":..}}.
 */
public class QueryUserInfoResponse extends NormalReponse {

    /**
     * Created up front, so getBaseUserInfo never returns null, even after an error reply; in that
     * case the object is simply left unfilled.
     */
    private BaseUserInfo baseUserInfo = new BaseUserInfo();

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        if (errorCode != 0) {
            return;
        }
        baseUserInfo.initFromJson(jsonObject.getJSONObject("user_info"));
    }

    public BaseUserInfo getBaseUserInfo() {
        return baseUserInfo;
    }
}
