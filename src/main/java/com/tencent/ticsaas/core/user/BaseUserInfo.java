/*
 * Holds a user's profile and fills it from a server JSON object. initFromJson logs a copy of the
 * input with password, user_sig and token removed, then reads the profile fields. UserInfo extends
 * it with the credential fields.
 */
package com.tencent.ticsaas.core.user;

import android.util.Log;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUserInfo implements BaseInfo {

    /**
     * The fields are package-private, so UserInfo sets them directly.
     */
    String userId;

    String nickName;
    String gender;
    String avatarUrl;
    String role;
    String phone;
    String email;
    long registTime;
    long updateTime;

    private final String logTag = "BaseUserInfo";

    @Override
    public void initFromJson(JSONObject jsonObject) {
        // A null object is logged and leaves every field as it was.
        if (jsonObject == null) {
            Logger.e(logTag, "initFromJson: invalid jsonObject: " + jsonObject);
            return;
        }

        try {
            // Keys are removed from the copy, not the input, so UserInfo.initFromJson can still
            // read them after this call.
            JSONObject logged = new JSONObject(jsonObject.toString());
            logged.remove("password");
            logged.remove("user_sig");
            logged.remove("token");
            Log.i(logTag, "initFromJson: " + logged.toString());
            // nickname, role and avatar are required. A missing one throws JSONException, which
            // the catch below logs, and that field and every later one are left unset. For
            // example, an input without "avatar" still sets nickName and role but not userId.
            nickName = jsonObject.getString("nickname");
            role = jsonObject.getString("role");
            avatarUrl = jsonObject.getString("avatar");

            // The remaining keys are optional: a missing key gives an empty string or 0 instead of
            // failing.
            userId = jsonObject.optString("user_id");
            gender = jsonObject.optString("gender");
            phone = jsonObject.optString("phone_no");
            email = jsonObject.optString("e_mail");
            registTime = jsonObject.optLong("regist_time");
            updateTime = jsonObject.optLong("update_time");
        } catch (JSONException e) {
            Logger.e(logTag, "initFromJonString: ", e);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getRole() {
        return role;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public long getRegistTime() {
        return registTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return "BaseUserInfo{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender='" + gender + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", role='" + role + '\'' +
                ", phone='" + phone + '\'' +
                ", eMail='" + email + '\'' +
                ", registTime=" + registTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
