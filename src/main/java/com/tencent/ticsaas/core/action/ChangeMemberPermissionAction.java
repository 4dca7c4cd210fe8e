/*
 * Carries a change to members' camera and microphone permissions as a control action. The DATA
 * object built by ControlAction gets an OBJECT_ID array with one entry per member, and parsing
 * turns each entry back into a PermissionInfo held in a set.
 */
package com.tencent.ticsaas.core.action;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.PermissionInfo;
import com.tencent.ticsaas.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改成员权限配置
 */
public class ChangeMemberPermissionAction extends ControlAction {

    /**
     * Because this is a set, output order follows the set's iteration rather than parse order, and
     * whether equal entries collapse depends on PermissionInfo's equals and hashCode.
     */
    private HashSet<PermissionInfo> permissionInfos = new HashSet<>();

    public ChangeMemberPermissionAction() {
        // Goes through ControlAction's two-argument constructor, so the role is teacher, the type
        // is control, and the time and sequence are set at construction.
        super("", CHANGE_MEMBER_PERMISSION);
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jsonObj;
        jsonObj = super.toJsonObject();
        // Reuses the DATA object that ControlAction just built, which already holds the action
        // name, and adds the permission array to it.
        JSONObject dataObj = jsonObj.getJSONObject(DATA);

        JSONArray array = new JSONArray();
        for (PermissionInfo entry : permissionInfos) {
            array.put(entry.toJson());
        }

        dataObj.put(OBJECT_ID, array);
        jsonObj.put(DATA, dataObj);

        return jsonObj;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        super.initFromJsonObject(jsonObject);

        JSONObject dataObj = jsonObject.getJSONObject(DATA);
        // optJSONArray yields null when objectId is missing or is not an array. The method then
        // logs and returns, keeping the header and action but leaving the set as it was.
        JSONArray array = dataObj.optJSONArray(OBJECT_ID);
        if (array == null) {
            Logger.e(logTag, "initFromJsonObject: not found 'objectId'. ");
            return;
        }

        int length = array.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = array.getJSONObject(i);
            // Each entry must have user_id, camera and mic, with camera and mic as integers.
            // Otherwise getString or getInt throws, and entries already added stay in the set.
            String userId = item.getString(USER_ID);
            int camera = item.getInt(RIGHT_CAMERA);
            int mic = item.getInt(RIGHT_MIC);

            PermissionInfo info = new PermissionInfo(camera, mic, userId);
            permissionInfos.add(info);
        }
    }

    /**
     * Returns the live set, so changes the caller makes show up in the next toJsonObject.
     */
    public HashSet<PermissionInfo> getPermissionInfos() {
        return permissionInfos;
    }

    @Override
    public String toString() {
        return "ChangeMemberPermissionAction{" +
                "action='" + action + '\'' +
                ", objectIds=" + Utils.listToString(new ArrayList<>(permissionInfos)) +
                ", userId='" + userId + '\'' +
                ", time=" + time +
                ", type='" + type + '\'' +
                ", role='" + role + '\'' +
                ", seq=" + seq +
                '}';
    }
}
