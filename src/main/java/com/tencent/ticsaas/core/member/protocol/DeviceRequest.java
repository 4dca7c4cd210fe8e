/*
 * Builds the request that changes a member's device state. It adds device_type and device_option
 * to class_id, and its setters return this so they can be chained before building.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;

/**
 * 调整成员设备状态请求
 */
public class DeviceRequest extends MemberBaseRequest {

    private String deviceType;
    private int deviceOption;

    public DeviceRequest(String userId, String token, int classId) {
        super(userId, token, classId);
        urlSplice("member", "device");
    }

    @Override
    public String buildJsonString() {
        super.buildJsonString();
        try {
            // Android's org.json drops the key when the value is null, so an unset device type is
            // omitted; deviceOption defaults to 0.
            jsonObject.put("device_type", deviceType);
            jsonObject.put("device_option", deviceOption);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    public DeviceRequest setDeviceType(String deviceTypeIn) {
        deviceType = deviceTypeIn;
        return this;
    }

    public DeviceRequest setDeviceOption(int deviceOptionIn) {
        deviceOption = deviceOptionIn;
        return this;
    }
}
