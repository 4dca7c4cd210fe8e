/*
 * Combines two lists in the same DATA object: the object ids from ControlWithIdAction and a list
 * of right names under RIGHTS. Building and parsing run down the chain ControlAction, then
 * ControlWithIdAction, then this class, and each step works on the DATA object left by the one
 * before.
 */
package com.tencent.ticsaas.core.action;

import android.util.Log;

import com.tencent.ticsaas.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlRightsObjectAction extends ControlWithIdAction {
    private List<String> rights = new ArrayList<>();

    public ControlRightsObjectAction() {
    }

    public ControlRightsObjectAction(String userId, String action) {
        // Reaches ControlAction's two-argument constructor, so the role is teacher.
        super(userId, action);
    }

    public ControlRightsObjectAction(String userId, String role, String action) {
        super(userId, role, action);
    }

    public void addRight(String right) {
        this.rights.add(right);
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        // At this point DATA already holds the action and the objectId array. Each of the three
        // toJsonObject levels logs the JSON it has so far.
        JSONObject jsonObj = super.toJsonObject();

        JSONObject dataObj = jsonObj.getJSONObject(DATA);
        JSONArray array = new JSONArray(rights);
        dataObj.put(RIGHTS, array);
        jsonObj.put(DATA, dataObj);

        Log.i(logTag, "buildJsonObject: " + jsonObj);

        return jsonObj;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        // If objectId is missing, the early return in ControlWithIdAction ends only that method.
        // Rights are therefore still read here and remain required.
        super.initFromJsonObject(jsonObject);

        JSONObject jsonObj = jsonObject.getJSONObject(DATA);
        JSONArray jsonArray = jsonObj.getJSONArray(RIGHTS);
        int count = jsonArray.length();

        for (int i = 0; i < count; ++i) {
            String right = jsonArray.getString(i);
            rights.add(right);
        }
    }

    public List<String> getRights() {
        return rights;
    }

    @Override
    public String toString() {
        return "ControlRightsAction{" +
                "action='" + action + '\'' +
                ", rights=" + Utils.listToString(rights) +
                ", objectIds=" + Utils.listToString(objectIds) +
                ", userId='" + userId + '\'' +
                ", time=" + time +
                ", type='" + type + '\'' +
                ", role='" + role + '\'' +
                ", seq=" + seq +
                '}';
    }
}
