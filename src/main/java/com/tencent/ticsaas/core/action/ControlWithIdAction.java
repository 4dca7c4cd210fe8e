/*
 * A control command that also names the ids it applies to, written as an objectId array next to
 * the action in the DATA object. Parsing treats the array as optional, and containsObjectId lets a
 * receiver check whether a given id is among the targets.
 */
package com.tencent.ticsaas.core.action;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制命令，携带 id集合
 */
public class ControlWithIdAction extends ControlAction {

    /**
     * Package-private so that ControlRightsObjectAction can read it directly; order is kept and
     * duplicates are allowed.
     */
    List<String> objectIds = new ArrayList<>();

    public ControlWithIdAction() {
    }

    public ControlWithIdAction(String userId, String action) {
        super(userId, action);
    }

    public ControlWithIdAction(String userId, String role, String action) {
        super(userId, role, action);
    }

    public void addObjectId(String objectId) {
        this.objectIds.add(objectId);
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObj = super.toJsonObject();

        JSONObject dataObj = jsonObj.getJSONObject(DATA);
        // An empty list still writes an empty array under objectId.
        JSONArray array = new JSONArray(objectIds);
        dataObj.put(OBJECT_ID, array);
        jsonObj.put(DATA, dataObj);

        Log.i(logTag, "buildJsonObject: " + jsonObj);

        return jsonObj;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        super.initFromJsonObject(jsonObject);

        JSONObject jsonObj = jsonObject.getJSONObject(DATA);
        // optJSONArray returns null for a missing or non-array value. In that case the parsed
        // action is kept and the list is left unchanged, so a command without ids still parses.
        JSONArray jsonArray = jsonObj.optJSONArray(OBJECT_ID);
        if (jsonArray == null) {
            Logger.e(logTag, "initFromJsonObject: not found 'objectId'. ");
            return;
        }

        int count = jsonArray.length();
        for (int i = 0; i < count; ++i) {
            // Ids are appended, so parsing twice into one object repeats them.
            String objectId = jsonArray.getString(i);
            objectIds.add(objectId);
        }
    }

    public List<String> getObjectIds() {
        return objectIds;
    }

    public boolean containsObjectId(String objectId) {
        // A null or empty argument returns false without scanning the list.
        if (TextUtils.isEmpty(objectId)) {
            return false;
        }

        int size = objectIds.size();
        // Linear scan with equals. For example, with ids ["u1", "u2"], containsObjectId("u2")
        // matches on the second step, while "u3" falls through to false.
        for (int i = 0; i < size; ++i) {
            if (objectId.equals(objectIds.get(i))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "ControlWithIdAction{" +
                "action='" + action + '\'' +
                ", objectIds=" + Utils.listToString(objectIds) +
                ", userId='" + userId + '\'' +
                ", time=" + time +
                ", type='" + type + '\'' +
                ", role='" + role + '\'' +
                ", seq=" + seq +
                '}';
    }
}
