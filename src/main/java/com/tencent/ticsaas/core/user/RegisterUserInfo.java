/*
 * Carries the fields entered for a new user and turns them into a JSON object with keys user_id,
 * password, role, nickname, avatar, phone_no and e_mail.
 */
package com.tencent.ticsaas.core.user;

import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserInfo {

    private static final String TAG = "RegisterUserInfo";

    private String userId;
    private String password;
    private String role;
    private String nickName;
    private String avatar;
    private String phoneNo;
    private String email;


    /**
     * All values are stored as given; none is checked or required.
     */
    public RegisterUserInfo(String userId, String password, String role, String nickName, String avatar, String phoneNo, String email) {
        this.userId = userId;
        this.password = password;
        this.role = role;
        this.nickName = nickName;
        this.avatar = avatar;
        this.phoneNo = phoneNo;
        this.email = email;
    }

    public JSONObject toJson() {
        // Each call builds a new object, so a caller can change the result without affecting this
        // instance.
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a field left null is absent from the
            // result rather than present as null.
            jsonObject.put("user_id", userId);
            jsonObject.put("password", password);
            jsonObject.put("role", role);
            jsonObject.put("nickname", nickName);
            jsonObject.put("avatar", avatar);
            jsonObject.put("phone_no", phoneNo);
            jsonObject.put("e_mail", email);
        } catch (JSONException e) {
            // A failed put is only logged, and the object is returned with the keys added before
            // it.
            Logger.e(TAG, "buildJsonString: ", e);
        }

        // the JSON holds the password, so only the user id is logged
        Logger.i(TAG, "buildJsonString: userId=" + userId);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "RegisterUserInfo{" +
                "userId='" + userId + '\'' +
                ", password='" + password + '\'' +
                ", role='" + role + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
