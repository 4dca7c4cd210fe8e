/*
 * Parses one container message from the page into plain fields that are read back through getters.
 * Nothing is validated or derived beyond the JSON defaults.
 */
package com.tencent.ticsaas.classroom;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A CONTAINER message of the courseware page, e.g.
 * {"type":"videoCtn","action":"updateStyle","data":{"left":0.1,"top":0,"width":0.3,"height":0.2}}
 * or {"type":"videoCtn","action":"createNode","data":{"title":"..."}}. Position values are
 * fractions of the container.
 */
public class CustomDataInfo implements BaseInfo {

    private final String tag = "CustomDataInfo";

    private String type;
    private String action;
    private String title;
    private double left;
    private double top;
    private double width;
    private double height;

    /**
     * type and action are required; the data block and its values are optional.
     */
    @Override
    public void initFromJson(JSONObject jsonObject) {
        // With null input, every field keeps its default: null strings and 0.0 positions.
        if (jsonObject == null) {
            Logger.e(tag, "initFromJson: jsonObject == null");
            return;
        }
        try {
            // getString throws when a key is missing, and the throw is caught below; a message
            // without type leaves every field unset, and one without action keeps only type.
            type = jsonObject.getString("type");
            action = jsonObject.getString("action");
            JSONObject data = jsonObject.optJSONObject("data");
            // Without a data block, the title stays null and all positions stay 0.0.
            if (data == null) {
                return;
            }
            // optString yields an empty string rather than null when the title is absent.
            title = data.optString("title");
            // A missing or non-numeric value falls back to 0; for example, {"left":0.1} gives left
            // 0.1 and 0.0 for top, width and height.
            left = data.optDouble("left", 0);
            top = data.optDouble("top", 0);
            width = data.optDouble("width", 0);
            height = data.optDouble("height", 0);
        } catch (JSONException e) {
            Logger.e(tag, "initFromJson: ", e);
        }
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "CustomDataInfo{" +
                "type='" + type + '\'' +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
