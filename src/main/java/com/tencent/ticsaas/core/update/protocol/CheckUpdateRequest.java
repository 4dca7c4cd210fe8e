/*
 * Builds the update-check request. The constructor stores the enterprise id and local version and
 * sets the request path through urlSplice. buildJsonString adds those two values and a fixed
 * "Android" platform to the inherited JSON object and returns its text.
 */
package com.tencent.ticsaas.core.update.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class CheckUpdateRequest extends BaseRequest {

    private int enterpriseId;
    private String localVersion;

    public CheckUpdateRequest(String userId, String token, int enterpriseId, String localVersion) {
        super(userId, token);
        this.enterpriseId = enterpriseId;
        this.localVersion = localVersion;

        urlSplice("client", "check", "update");
    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("enterprise_id", enterpriseId);
            jsonObject.put("platform", "Android");
            jsonObject.put("local_version", localVersion);
        } catch (JSONException e) {
            // A failed put is only logged, and the text of whatever was added is still returned.
            Logger.e(TAG, "buildJsonString: ", e);
        }

        return jsonObject.toString();
    }
}
