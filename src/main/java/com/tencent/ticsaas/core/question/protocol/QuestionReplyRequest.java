/*
 * Serialises an answer to a question for the "question"/"reply" endpoint, adding class, question,
 * replier and the selected options to the inherited jsonObject after the parent builder has run.
 */
package com.tencent.ticsaas.core.question.protocol;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.member.protocol.MemberBaseRequest;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionReplyRequest extends MemberBaseRequest {

    private int classId;
    private String questionId;
    /**
     * Chosen options, sent in order as a JSON array; for {"A","C"} the body gets
     * "reply_select":["A","C"].
     */
    private String[] replySelect;

    /**
     * 回复请求序列化
     * @param userId 用户id
     * @param token 令牌
     * @param classId 课堂号
     * @param questionId 问题id
     * @param replySelect 回复内容
     */
    public QuestionReplyRequest(String userId, String token, int classId, String questionId, String[] replySelect) {
        super(userId, token, classId);
        this.classId = classId;
        this.questionId = questionId;
        this.replySelect = replySelect;
        urlSplice("question", "reply");
    }

    @Override
    public String buildJsonString() {
        super.buildJsonString();
        try {
            jsonObject.put("class_id", this.classId);
            jsonObject.put("question_id", this.questionId);
            jsonObject.put("reply_id", ClassroomManager.getInstance().getConfig().getUserId());
            // The array is built after the scalar keys, so if its construction throws, the body
            // still carries class_id, question_id and reply_id but lacks reply_select.
            JSONArray selectArray = new JSONArray(this.replySelect);
            jsonObject.put("reply_select", selectArray);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }
}
