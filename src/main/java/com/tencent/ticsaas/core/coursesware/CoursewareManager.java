/*
 * Fetches one page of the document list. list builds the request from the Config's user id and
 * token plus the owner and index, and posts it. The reply is parsed into a ListCourseWareResponse,
 * whose success reaches the caller on the reply thread. Transport errors are passed on under the
 * module "document".
 */
package com.tencent.ticsaas.core.coursesware;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.core.base.BaseManager;
import com.tencent.ticsaas.core.coursesware.protocol.ListCourseWareResponse;
import com.tencent.ticsaas.core.coursesware.protocol.ListDocumentRequest;

/**
 * 课件列表
 */
public class CoursewareManager extends BaseManager {

    public CoursewareManager(Config config) {
        super(config);
    }

    /**
     * Lists the documents of owner, or the public documents when owner is empty, from index on.
     * The callback gets a ListCourseWareResponse.
     */
    public void list(String owner, int index, final Callback callback) {
        // Owner and index go into the request as given; no value is checked here.
        ListDocumentRequest request = new ListDocumentRequest(config.getUserId(), config.getToken())
                .setOwner(owner)
                .setIndex(index);
        handleRequest("document", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The cast works because handleRequest hands over the reply body as a String.
                handleResponse("document", (String) data, new ListCourseWareResponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The module from the transport layer is replaced by "document".
                CallbackHandler.notifyError(callback, "document", errCode, errMsg);
            }
        });
    }
}
