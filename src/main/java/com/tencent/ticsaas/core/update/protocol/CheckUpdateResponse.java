/*
 * Reads the update check reply into the newest client version and a flag for whether updating is
 * mandatory, but only when the error code is zero.
 */
package com.tencent.ticsaas.core.update.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * client/check/update reply: {"error_code":0,"error_msg":"","latest_version":"1.2.0.1",
 * "force_update":false}.
 */
public class CheckUpdateResponse extends NormalReponse {

    private String latestVersion;
    private boolean forceUpdate;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        if (errorCode != 0) {
            return;
        }
        // latest_version is required and throws JSONException if it is absent, while force_update
        // falls back to false when it is missing or can't be read as a boolean.
        latestVersion = jsonObject.getString("latest_version");
        forceUpdate = jsonObject.optBoolean("force_update", false);
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
