/*
 * Submits one answer to a class question. The request carries the Config's user id and token plus
 * the class, question id and chosen options. The reply is parsed into an AnswerResponse, whose
 * success reaches the caller on the reply thread. Transport errors are passed on under the module
 * "question".
 */
package com.tencent.ticsaas.core.question;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.core.base.BaseManager;
import com.tencent.ticsaas.core.question.protocol.AnswerResponse;
import com.tencent.ticsaas.core.question.protocol.QuestionReplyRequest;

/**
 * 答题
 */
public class QuestionManager extends BaseManager {

    public QuestionManager(Config config) {
        super(config);
    }

    /**
     * Sends the chosen options. The callback gets an AnswerResponse with the correct ones.
     */
    public void answer(int classId, String questionId, String[] answers, final Callback callback) {
        // The answers array is passed to the request as given; it is not checked or copied here.
        QuestionReplyRequest request = new QuestionReplyRequest(config.getUserId(), config.getToken(),
                classId, questionId, answers);
        handleRequest("question", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The caller receives the filled AnswerResponse only when error_code is 0. Other
                // codes go to onError.
                handleResponse("question", (String) data, new AnswerResponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The module from the transport layer is replaced by "question".
                CallbackHandler.notifyError(callback, "question", errCode, errMsg);
            }
        });
    }
}
