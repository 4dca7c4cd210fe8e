/*
 * Decodes the business/base/info reply. sdkappid is required, while name and logo are optional.
 */
package com.tencent.ticsaas.core.institution.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * business/base/info reply: {"error_code":0,"error_msg":"","sdkappid":1400000001,"name":"...","logo":"http://..."}.
 */
public class AgencyBriefInfoResponse extends NormalReponse {

    private int sdkAppId;
    private String name;
    private String logo;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        // On a non-zero code, the fields keep their defaults: 0 and null.
        if (errorCode != 0) {
            return;
        }
        // A missing sdkappid throws, so handleResponse reports a JSON error. A missing name or
        // logo gives "" instead.
        sdkAppId = jsonObject.getInt("sdkappid");
        name = jsonObject.optString("name");
        logo = jsonObject.optString("logo");
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
