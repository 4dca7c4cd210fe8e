/*
 * Builds the registration body as a top-level JSON array with one element per RegisterUserInfo, in
 * list order, each produced by its toJson; an empty list gives [].
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;
import com.tencent.ticsaas.core.user.RegisterUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RegisterRequest extends BaseRequest {
    private List<RegisterUserInfo> users;

    public RegisterRequest(String userId) {
        super(userId);
        urlSplice("user", "register");
        users = new ArrayList<>();
    }

    public void addUser(RegisterUserInfo userInfo) {
        users.add(userInfo);
    }

    /**
     * Keeps the given list by reference, so later addUser calls append to the caller's list;
     * passing null makes buildJsonString throw.
     */
    public void setUsers(List<RegisterUserInfo> users) {
        this.users = users;
    }

    @Override
    public String buildJsonString() {
        JSONArray jsonArray = new JSONArray();
        for (RegisterUserInfo userInfo : users) {
            jsonArray.put(userInfo.toJson());
        }
        Logger.i(TAG, "buildJsonString: " + jsonArray);
        return jsonArray.toString();
    }
}
