/*
 * Base member record holding a role and a user id, set by the constructors, the setters or JSON.
 * Equality and hashing use the user id alone, so collections treat two records for the same user
 * as one, whatever their role or subclass.
 */
package com.tencent.ticsaas.core.member;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员信息
 */
public class MemberInfo implements BaseInfo {
    /**
     * Uses the runtime class's simple name, so subclasses log under their own name.
     */
    final String   tag = this.getClass().getSimpleName();
    /**
     * 身份
     */
    String role;
    /**
     * 用户uid
     */
    String userId;

    public MemberInfo() {
    }

    public MemberInfo(String role, String userId) {
        this.role = role;
        this.userId = userId;
    }

    @Override
    public void initFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.e(tag, "initFromJson: invalid jsonObject: " + jsonObject);
            return;
        }
        try {
            // role is read before user_id, so a missing user_id leaves the new role in place.
            role = jsonObject.getString("role");
            userId = jsonObject.getString("user_id");
        } catch (JSONException e) {
            Logger.e(tag, "initFromJonString: ", e);
        }
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance equal a plain MemberInfo that has the same user id.
        if (!(o instanceof MemberInfo)) return false;

        MemberInfo that = (MemberInfo) o;

        // This side's userId must be non-null; a null on the other side simply yields false.
        return userId.equals(that.userId);
    }

    @Override
    public int hashCode() {
        // Requires a non-null userId, matching equals.
        return userId.hashCode();
    }
}
