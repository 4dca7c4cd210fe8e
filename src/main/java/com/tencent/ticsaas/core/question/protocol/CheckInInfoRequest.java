/*
 * Builds the JSON body for a check-in details query: the constructor picks the endpoint from the
 * "checkIn" and "info" segments, and buildJsonString adds class, check-in event and member keys to
 * the inherited jsonObject.
 */
package com.tencent.ticsaas.core.question.protocol;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.member.protocol.MemberBaseRequest;

import org.json.JSONException;

public class CheckInInfoRequest extends MemberBaseRequest {

    private int classId;
    private String checkId;


    /**
     * 查询签到详情请求序列化
     * @param userId 用户id
     * @param token 令牌
     * @param classId 课堂号
     * @param checkId 签到事件id
     */
    public CheckInInfoRequest(String userId, String token, int classId, String checkId) {
        super(userId, token, classId);
        this.classId = classId;
        this.checkId = checkId;
        urlSplice("checkIn", "info");
    }

    @Override
    public String buildJsonString() {
        // The parent's return value is ignored; only the shared jsonObject is read back at the
        // end.
        super.buildJsonString();
        try {
            jsonObject.put("class_id", this.classId);
            jsonObject.put("check_id", this.checkId);
            // The member is the user id from the classroom-wide config, not the userId passed to
            // the constructor.
            jsonObject.put("check_in_member", ClassroomManager.getInstance().getConfig().getUserId());
        } catch (JSONException e) {
            // On a JSON error the keys put so far stay, and that partial body is still returned.
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }
}
