/*
 * Holds a classroom member's full details parsed from JSON. The superclass reads role and user_id
 * first, then this class reads nickname, avatar, platform, enter_time, role again and a nested
 * status object that MemberStatus parses. Keys are read in order and the first missing or mistyped
 * one stops parsing, so fields after it keep their earlier values.
 */
package com.tencent.ticsaas.core.member;

import android.util.Log;

import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员详情信息
 */
public class MemberDetailInfo extends MemberInfo {
    /**
     * 昵称
     */
    private String       nickName;
    /**
     * 头像
     */
    private String       avatarUrl;
    /**
     * 成员的平台
     */
    private String       platform;
    /**
     * 成员进教室时间
     */
    private long         enterTime;
    /**
     * 成员状态信息
     */
    private MemberStatus status = new MemberStatus();
    
    @Override
    public void initFromJson(JSONObject jsonObject) {
        // Reads role and user_id; that method returns on null without signalling, so the null
        // check below is repeated.
        super.initFromJson(jsonObject);
        if (jsonObject == null) {
            Logger.e(tag, "initFromJson: invalid jsonObject: " + jsonObject);
            return;
        }
        try {
            nickName = jsonObject.getString("nickname");
            avatarUrl = jsonObject.getString("avatar");
            platform = jsonObject.getString("platform");
            enterTime = jsonObject.getLong("enter_time");
            // Reads role again, replacing the value the superclass just set.
            role = jsonObject.getString("role");
            JSONObject object = jsonObject.getJSONObject("status");
            if (object == null) {
                Logger.e(tag, "initFromJson: not found status value.");
                return;
            }
            // Fills the status instance already held, so one passed to setStatus is updated in
            // place.
            status.initFromJson(object);
        } catch (JSONException e) {
            Logger.e(tag, "initFromJonString: ", e);
        }
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getAvatarUrl() {
        return avatarUrl;
    }
    
    public String getPlatform() {
        return platform;
    }
    
    public long getEnterTime() {
        return enterTime;
    }
    
    public MemberStatus getStatus() {
        // Every call writes the whole member, status included, to the log.
        Log.i(tag, "getStatus: " + toString());
        return status;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    
    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }
    
    /**
     * The instance must not be null, because initFromJson and toString call into it.
     */
    public void setStatus(MemberStatus status) {
        this.status = status;
    }
    
    @Override
    public String toString() {
        return "MemberInfo{" +
                "nickName='" + nickName + '\'' +
                ", userId='" + userId + '\'' +
                ", role='" + role + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", platform='" + platform + '\'' +
                ", enterTime=" + enterTime +
                ", MemberStatus=" + status.toString() +
                '}';
    }
}
