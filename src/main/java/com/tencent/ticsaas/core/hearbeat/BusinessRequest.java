/*
 * Describes one entry of a heartbeat's HeartbeatList: a business type and a submodule, plus a
 * CustomData block of class details when the submodule is the classing one. HeartbeatRequest
 * creates two of these per beat and puts their JSON into that list.
 */
package com.tencent.ticsaas.core.hearbeat;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessRequest {
    private static final String TAG = "Heartbeat";
    private String businessType;
    private String submodule;
    private String extra;

    public BusinessRequest(String businessType, String submodule) {
        this.businessType = businessType;
        this.submodule = submodule;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        Config config = ClassroomManager.getInstance().getConfig();
        try {
            jsonObject.put(HeartbeatConstants.KEY_BUSINESS_TYPE,businessType);
            jsonObject.put(HeartbeatConstants.KEY_SUBMODULE,submodule);
            // An empty submodule, as HeartbeatRequest passes for its second entry, skips this
            // block, so the entry holds only the type and submodule keys.
            if(submodule.equals(HeartbeatConstants.VALUE_CLASSING)){
                // Class details come from the current config when the JSON is built, including the
                // video type and the resolution from the class settings.
                CustomData customData = new CustomData
                        .CustomDataBuilder()
                        .setClassId(config.getClassId())
                        .setUserId(config.getUserId())
                        .setToken(config.getToken())
                        .setClassVideoType(config.getClassInfo().getClassVideoType())
                        .setResolution(config.getClassInfo().getSettingInfo().getResolution())
                        .build();
                jsonObject.put("CustomData",customData.toJson());
            }
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject;
    }
}
