/*
 * Builds the password change body, which carries the verification type, the new password, the old
 * password and a numeric verification code. The constructor sets defaults for password-based
 * verification, so a caller verifying with the old password only needs setOldPassword and
 * setNewPassword. A caller verifying with a code switches the type with setVerifyType and supplies
 * setVerifyCode.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordRequest extends BaseRequest {
    public static final int VERIFY_TYPE_PASSWORD = 0;
    public static final int VERIFY_TYPE_CODE = 1;

    private int verifyType;
    private String newPassword;
    private int verifyCode;
    private String oldPassword;

    public ModifyPasswordRequest(String userId) {
        super(userId);
        // Unused fields keep these defaults and are still sent: old_password as an empty string
        // and verify_code as 0. Once a new password is set, the body therefore has all four keys.
        this.oldPassword = "";
        this.verifyType = VERIFY_TYPE_PASSWORD;
        this.verifyCode = 0;
        urlSplice("user", "password", "modify");
    }

    @Override
    public String buildJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verify_type", this.verifyType);
            jsonObject.put("new_password", this.newPassword);
            jsonObject.put("old_password", this.oldPassword);
            jsonObject.put("verify_code", this.verifyCode);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        // The body carries the old and new passwords, so it is not logged.
        Logger.i(TAG, "buildJsonString");
        return jsonObject.toString();
    }

    public ModifyPasswordRequest setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public ModifyPasswordRequest setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public ModifyPasswordRequest setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    public ModifyPasswordRequest setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }
}
