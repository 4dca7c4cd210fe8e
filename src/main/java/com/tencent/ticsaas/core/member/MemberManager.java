/*
 * Runs the member REST calls: join, quit and one page of the members now in the class. Each method
 * builds a request from the Config's user id and token, posts it, and parses the reply text with
 * handleResponse. Transport errors are passed on under the module "member". All successes reach
 * the caller on the reply thread; join unwraps its response so the caller receives only the user
 * status.
 */
package com.tencent.ticsaas.core.member;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.core.base.BaseManager;
import com.tencent.ticsaas.core.base.NormalReponse;
import com.tencent.ticsaas.core.member.protocol.JoinRequest;
import com.tencent.ticsaas.core.member.protocol.JoinResponse;
import com.tencent.ticsaas.core.member.protocol.QueryMemberListResponse;
import com.tencent.ticsaas.core.member.protocol.QuitRequest;
import com.tencent.ticsaas.core.member.protocol.RuntimeListRequest;

/**
 * 课堂成员：加入、退出、在线成员列表
 */
public class MemberManager extends BaseManager {

    public MemberManager(Config config) {
        super(config);
    }

    /**
     * Enters the member into the class with its device states (1 on, 0 off). The callback gets
     * the member's UserStatus; a wrong class password fails with 10218.
     */
    public void join(int classId, String password, int cameraStatus, int micStatus, int speakerStatus,
                     final Callback callback) {
        // The class id comes from the argument here, not from the Config. Password and device
        // states are passed as given.
        JoinRequest request = new JoinRequest(config.getUserId(), config.getToken(), classId)
                .setPassword(password)
                .setCameraStatus(cameraStatus)
                .setMicStatus(micStatus)
                .setSpeakerStatus(speakerStatus);
        handleRequest("member", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // Held in a local variable so the inner success can read the parsed user status
                // after handleResponse fills it.
                JoinResponse response = new JoinResponse();
                handleResponse("member", (String) data, response, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The caller receives the UserStatus rather than the JoinResponse. It is
                        // the same instance the response parsed into.
                        CallbackHandler.notifySuccess(callback, response.getUserStatus());
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Parse and server errors keep the module handleResponse gave, which is
                        // "member".
                        CallbackHandler.notifyError(callback, module, errCode, errMsg);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The module from the transport layer is replaced by "member".
                CallbackHandler.notifyError(callback, "member", errCode, errMsg);
            }
        });
    }

    /**
     * Leaves the given class. On success the caller receives a bare NormalReponse; a null callback
     * is skipped.
     */
    public void quit(int classId, final Callback callback) {
        QuitRequest request = new QuitRequest(config.getUserId(), config.getToken(), classId);
        handleRequest("member", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse("member", (String) data, new NormalReponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, "member", errCode, errMsg);
            }
        });
    }

    /**
     * One page of the members now in the config's class, from offset on. The callback gets a
     * QueryMemberListResponse.
     */
    public void queryMemberList(int offset, final Callback callback) {
        // The class comes from the Config, and only the paging offset comes from the caller.
        RuntimeListRequest request = new RuntimeListRequest(config.getUserId(), config.getToken(), config.getClassId())
                .setIndex(offset);
        handleRequest("member", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // Success hands over the QueryMemberListResponse, whose isFinish tells the caller
                // whether to request another page.
                handleResponse("member", (String) data, new QueryMemberListResponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallbackHandler.notifyError(callback, "member", errCode, errMsg);
            }
        });
    }
}
