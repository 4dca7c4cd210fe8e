/*
 * Builds the body for the user/addadmin call: the caller's sdkappid, user id and token sit at the
 * top level, and the new administrator's details go in a nested "admin" object. The setters can be
 * called in any order before buildJsonString, which reads the fields only when it runs.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAdminRequest extends BaseRequest {
    private String adminUserId;
    private String adminPassword;
    private String adminNickname;
    private String adminAvatar;
    private String adminPhoneNo;
    private String adminEmail;

    public AddAdminRequest(String userId, String token) {
        super(userId, token);
        urlSplice("user", "addadmin");
    }

    @Override
    public String buildJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkappid", sdkAppId);
            jsonObject.put("user_id", userId);
            jsonObject.put("token", token);
            // The admin fields are nested under their own key so the admin's user_id does not
            // clash with the caller's user_id at the top level; any admin field left null is
            // dropped by put rather than sent.
            JSONObject admin = new JSONObject();
            admin.put("user_id", adminUserId);
            admin.put("password", adminPassword);
            admin.put("nickname",adminNickname);
            admin.put("avatar",adminAvatar);
            admin.put("phone_no",adminPhoneNo);
            admin.put("e_mail",adminEmail);
            jsonObject.put("admin",admin);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        // The body carries the token and the admin password, so it is not logged.
        Logger.i(TAG, "buildJsonString");
        return jsonObject.toString();
    }

    public AddAdminRequest setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
        return this;
    }

    public AddAdminRequest setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
        return this;
    }

    public AddAdminRequest setAdminNickname(String adminNickname) {
        this.adminNickname = adminNickname;
        return this;
    }

    public AddAdminRequest setAdminAvatar(String adminAvatar) {
        this.adminAvatar = adminAvatar;
        return this;
    }

    public AddAdminRequest setAdminPhoneNo(String adminPhoneNo) {
        this.adminPhoneNo = adminPhoneNo;
        return this;
    }

    public AddAdminRequest setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
        return this;
    }

    /**
     * Replaces the token given to the constructor, so it must be called before buildJsonString to
     * affect the body.
     */
    public AddAdminRequest setToken(String token){
        this.token=token;
        return this;
    }
}
