/*
 * Decodes the member/join reply and fills the nested user status when the server reports success.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;
import com.tencent.ticsaas.core.service.UserStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * member/join reply: {"error_code":0,"error_msg":"","user_status":{"camera":1,"mic":1,
 * "silence":0,"im":1}}.
 */
public class JoinResponse extends NormalReponse {

    /**
     * Created up front, so getUserStatus never returns null. On an error code it stays at its
     * defaults.
     */
    private UserStatus userStatus = new UserStatus();

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        if (errorCode != 0) {
            return;
        }
        // A missing user_status throws, and handleResponse turns that into a JSON error instead of
        // a success.
        userStatus.initFromJson(jsonObject.getJSONObject("user_status"));
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }
}
