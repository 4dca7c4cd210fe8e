/*
 * Fetches an institution's brief details. The request is built from the agency id alone, posted
 * through handleRequest, and the reply is parsed into an AgencyBriefInfoResponse. Transport errors
 * are passed on under the module "business".
 */
package com.tencent.ticsaas.core.institution;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.core.base.BaseManager;
import com.tencent.ticsaas.core.institution.protocol.AgencyBriefInfoRequest;
import com.tencent.ticsaas.core.institution.protocol.AgencyBriefInfoResponse;

/**
 * 机构信息
 */
public class AgencyManager extends BaseManager {

    public AgencyManager(Config config) {
        super(config);
    }

    /**
     * The callback gets an AgencyBriefInfoResponse.
     */
    public void getAgencyBriefInfo(int agencyId, final Callback callback) {
        // Unlike the other managers, no user id or token from the Config is passed to this
        // request.
        AgencyBriefInfoRequest request = new AgencyBriefInfoRequest(agencyId);
        handleRequest("business", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // Success hands the filled AgencyBriefInfoResponse to the caller on the reply
                // thread.
                handleResponse("business", (String) data, new AgencyBriefInfoResponse(), callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The module from the transport layer is replaced by "business".
                CallbackHandler.notifyError(callback, "business", errCode, errMsg);
            }
        });
    }
}
