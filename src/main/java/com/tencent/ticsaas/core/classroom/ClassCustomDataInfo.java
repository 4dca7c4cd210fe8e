/*
 * Parses one custom-data entry from a JSON object with custom_id, seq and custom_data keys and
 * exposes the values through getters.
 */
package com.tencent.ticsaas.core.classroom;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassCustomDataInfo implements BaseInfo {
    final String tag = getClass().getSimpleName();
    private String customId;
    private long seq;
    private JSONObject customData;


    @Override
    public void initFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.e(tag, "initFromJson: jsonObject == null");
            // On null input the fields keep their previous values, which are null or zero on a
            // fresh instance.
            return;
        }
        try {
            customId = jsonObject.getString("custom_id");
            seq = jsonObject.getLong("seq");
            customData = jsonObject.getJSONObject("custom_data");
        } catch (JSONException e) {
            Logger.e(tag, "initFromJson: ", e);
        }
    }

    public String getCustomId() {
        return customId;
    }

    public long getSeq() {
        return seq;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    @Override
    public String toString() {
        return "ClassCustomDataInfo{" +
                "customId='" + customId + '\'' +
                ", seq=" + seq +
                ", customData=" + customData +
                '}';
    }
}
