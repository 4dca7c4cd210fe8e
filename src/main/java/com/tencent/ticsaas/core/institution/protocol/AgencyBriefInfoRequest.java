/*
 * Builds the request for an agency's basic information. The constructor sets the URL under the
 * server base with a random query parameter, and the body sends the agency id as enterprise_id.
 */
package com.tencent.ticsaas.core.institution.protocol;

import android.util.Log;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.Business;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构基本信息请求
 */
public class AgencyBriefInfoRequest extends BaseRequest {
    
    private int agencyId;

    public AgencyBriefInfoRequest(int agencyId) {
        super("");
        this.agencyId = agencyId;
        // The overridden urlSplice below runs here, after agencyId is already assigned.
        urlSplice("business", "base", "info");
    }
    @Override
    public void urlSplice(String... segments) {
        StringBuilder builder = new StringBuilder(Business.SAAS_SERVER_URL);
        for (String segment : segments) {
            builder.append("/");
            builder.append(segment);
        }
        // Example: the segments business, base and info give
        // <server>/business/base/info?random=<value>, where random() comes from the base class.
        this.url = builder.append("?random=").append(random()).toString();
        Log.i(TAG, "urlSplice: " + url);
    }

    @Override
    public String buildJsonString() {
        JSONObject params = new JSONObject();
        try {
            params.put("enterprise_id", agencyId);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return params.toString();
    }

    @Override
    public String toString() {
        return "AgencyBriefInfoRequest{" +
                "agencyId=" + agencyId +
                '}';
    }
}
