/*
 * Builds the profile change body from role, nickname, avatar, phone number and email, each set
 * through a chained setter; the caller id and token go to the base request.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyProfileRequest extends BaseRequest {
    private String role;
    private String nickname;
    private String avatar;
    private String phoneNo;
    private String email;

    public ModifyProfileRequest(String userId, String token) {
        super(userId, token);
        urlSplice("user", "profile", "modify");
    }

    public ModifyProfileRequest setRole(String role) {
        this.role = role;
        return this;
    }

    public ModifyProfileRequest setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ModifyProfileRequest setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public ModifyProfileRequest setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
        return this;
    }

    public ModifyProfileRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    @Override
    public String buildJsonString() {
        // Fields that were never set stay null, and put drops them, so only the values the caller
        // set reach the server. For example, setting only the nickname yields a body with just the
        // "nickname" key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role", role);
            jsonObject.put("nickname", nickname);
            jsonObject.put("avatar", avatar);
            jsonObject.put("phone_no", phoneNo);
            jsonObject.put("e_mail", email);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        // Unlike the password requests, the whole body, including phone number and email, is
        // written to the log.
        Logger.i(TAG, "buildJsonString: " + jsonObject);
        return jsonObject.toString();
    }
}
