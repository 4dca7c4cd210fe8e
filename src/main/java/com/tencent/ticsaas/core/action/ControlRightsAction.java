/*
 * Extends the control message with a list of right names, stored under RIGHTS in the DATA object.
 * Building takes the DATA object from ControlAction and adds the array. Parsing reads the action
 * through ControlAction and then the rights list.
 */
package com.tencent.ticsaas.core.action;

import android.util.Log;

import com.tencent.ticsaas.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlRightsAction extends ControlAction {

    /**
     * Order is kept, and duplicates are allowed because addRight appends without checking.
     */
    private List<String> rights = new ArrayList<>();

    public ControlRightsAction() {
    }

    public ControlRightsAction(String userId, String action) {
        super(userId, ROLE_TEACHER, action);
    }

    public ControlRightsAction(String userId, String role, String action) {
        super(userId, role, action);
    }

    public void addRight(String right) {
        this.rights.add(right);
    }

    public List<String> getRights() {
        return rights;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObj = super.toJsonObject();

        JSONObject dataObj = jsonObj.getJSONObject(DATA);
        // The array is built from the list's current contents. An empty list yields an empty
        // RIGHTS array rather than a missing key.
        JSONArray array = new JSONArray(rights);
        dataObj.put(RIGHTS, array);
        jsonObj.put(DATA, dataObj);

        // Together with ControlAction's own log line, each call logs the JSON twice.
        Log.i(logTag, "buildJsonObject: " + jsonObj);

        return jsonObj;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        super.initFromJsonObject(jsonObject);

        JSONObject jsonObj = jsonObject.getJSONObject(DATA);
        // Unlike objectId in ControlWithIdAction, rights is required: getJSONArray throws when it
        // is missing. Parsed rights are appended to any already in the list.
        JSONArray jsonArray = jsonObj.getJSONArray(RIGHTS);
        int count = jsonArray.length();

        for (int i = 0; i < count; ++i) {
            String right = jsonArray.getString(i);
            rights.add(right);
        }
    }

    @Override
    public String toString() {
        return "ControlRightsAction{" +
                "action='" + action + '\'' +
                ", rights=" + Utils.listToString(rights) +
                ", userId='" + userId + '\'' +
                ", time=" + time +
                ", type='" + type + '\'' +
                ", role='" + role + '\'' +
                ", seq=" + seq +
                '}';
    }
}
