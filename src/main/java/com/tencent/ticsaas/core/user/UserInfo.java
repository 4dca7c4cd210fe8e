/*
 * Extends the base profile with sign-in credentials: user signature, password, platform and token.
 * initFromJson first lets BaseUserInfo read and log the profile, then reads the four credentials
 * from the same object.
 */
package com.tencent.ticsaas.core.user;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserInfo.java
 * 用户信息
 */
public class UserInfo extends BaseUserInfo implements BaseInfo {

    /**
     * An instance field, and it appears in the toString output.
     */
    private final String TAG = "UserInfo";

    private String userSig;
    private String password;
    private String platform;
    private String token;


    public UserInfo() {
    }

    /**
     * Sets the inherited userId directly; the profile fields, platform and token stay null.
     */
    public UserInfo(String userId, String userSig, String password) {
        this.userId = userId;
        this.userSig = userSig;
        this.password = password;
    }

    @Override
    public void initFromJson(JSONObject jsonObject) {
        // Runs first, so the base fields are filled even if a credential key is missing. For null
        // input, both classes log an error.
        super.initFromJson(jsonObject);

        if (jsonObject == null) {
            Logger.e(TAG, "initFromJson: invalid jsonObject: " + jsonObject);
            return;
        }

        try {
            // All four keys are required and read in order, and the first missing one stops the
            // rest. For example, without "platform", userSig and password are set but platform and
            // token keep their old values.
            userSig = jsonObject.getString("user_sig");
            password = jsonObject.getString("password");
            platform = jsonObject.getString("platform");
            token = jsonObject.getString("token");

        } catch (JSONException e) {
            Logger.e(TAG, "initFromJonString: ", e);
        }
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "TAG='" + TAG + '\'' +
                ", userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", password='" + password + '\'' +
                ", role='" + role + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", phone='" + phone + '\'' +
                ", platform='" + platform + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
