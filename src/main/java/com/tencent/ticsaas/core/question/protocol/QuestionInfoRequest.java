/*
 * Builds the JSON body for a question details query; the endpoint comes from the "question" and
 * "info" segments, and the body extends whatever the parent builder placed in the inherited
 * jsonObject.
 */
package com.tencent.ticsaas.core.question.protocol;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.member.protocol.MemberBaseRequest;

import org.json.JSONException;

public class QuestionInfoRequest extends MemberBaseRequest {

    private int classId;
    private String questionId;

    /**
     * 查询问题详情请求序列化
     * @param userId 用户id
     * @param token 令牌
     * @param classId 课堂号
     * @param questionId 问题id
     */
    public QuestionInfoRequest(String userId, String token, int classId, String questionId) {
        super(userId, token, classId);
        this.classId = classId;
        this.questionId = questionId;
        urlSplice("question", "info");
    }

    @Override
    public String buildJsonString() {
        // The parent's builder runs first; its returned string is discarded and the final text is
        // taken from jsonObject after the keys below are added.
        super.buildJsonString();
        try {
            jsonObject.put("class_id", classId);
            jsonObject.put("question_id", questionId);
            // reply_id is filled from the classroom config's user id rather than the userId given
            // to the constructor.
            jsonObject.put("reply_id", ClassroomManager.getInstance().getConfig().getUserId());
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }
}
