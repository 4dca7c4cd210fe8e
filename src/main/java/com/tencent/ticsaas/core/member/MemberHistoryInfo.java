/*
 * Holds a member's past session record parsed from JSON. The superclass reads role and user_id,
 * then nickname, avatar, platform, enter_time and quit_time are read in that order. The class
 * exposes getters for these values and no setters.
 */
package com.tencent.ticsaas.core.member;

import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员历史记录信息
 */
public class MemberHistoryInfo extends MemberInfo {
    
    /**
     * 昵称
     */
    String nickName;
    /**
     * 头像
     */
    String avatarUrl;
    /**
     * 成员的平台
     */
    String platform;
    /**
     * 成员进教室时间
     */
    long enterTime;
    /**
     * 成员退出教室时间
     */
    long quitTime;
    
    @Override
    public void initFromJson(JSONObject jsonObject) {
        // Reads role and user_id; that method returns silently on null, so the null check is
        // repeated here.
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
            // quit_time is read last, so a record missing it still gets every earlier field set
            // while quitTime keeps its previous value.
            quitTime = jsonObject.getLong("quit_time");
        } catch (JSONException e) {
            // Parsing stops at the first missing or mistyped key; the error is logged and not
            // rethrown.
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
    
    public long getQuitTime() {
        return quitTime;
    }
    
    @Override
    public String toString() {
        return "MemberInfo{" +
                "nickName='" + nickName + '\'' +
                ", userId='" + userId + '\'' +
                ", role='" + role + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", platform='" + "Android" + '\'' +
                ", enterTime=" + enterTime +
                ", quitTime=" + quitTime +
                '}';
    }
}
