/*
 * Holds classroom media and layout settings, parsed from JSON in initFromJson and written back by
 * toJson for requests such as class creation and modification. Parsing requires resolution, fps
 * and auto_create_im and falls back to defaults for the other keys; integer flags equal to 1
 * become true. toJson writes only resolution, fps, layout and auto_create_im, so bitrate and the
 * auto-open and silence flags do not survive a round trip.
 */
package com.tencent.ticsaas.core.classroom;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassSettingInfo implements BaseInfo {
    final String tag = getClass().getSimpleName();
    private String resolution;
    private int fps;
    private int bitrate;
    private int layout;
    private boolean autoCreateIm;
    private boolean autoOpenMic;
    private boolean autoOpenCamera;
    private boolean enableAllSilence;


    @Override
    public void initFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.e(tag, "initFromJson: jsonObject == null");
            return;
        }
        try {
            resolution = jsonObject.getString("resolution");
            fps = jsonObject.getInt("fps");
            // A missing bitrate defaults to 850 and a missing layout to -1.
            bitrate = jsonObject.optInt("bitrate", 850);
            layout = jsonObject.optInt("layout", -1);
            // Only the value 1 counts as true, so 0, 2 or any other number gives false; a missing
            // key throws and stops parsing here.
            autoCreateIm = jsonObject.getInt("auto_create_im") == 1;
            autoOpenCamera = jsonObject.optInt("auto_open_camera", 0) == 1;
            autoOpenMic = jsonObject.optInt("auto_open_mic", 0) == 1;
            enableAllSilence = jsonObject.optInt("enable_all_silence", 0) == 1;
        } catch (JSONException e) {
            Logger.e(tag, "initFromJson: ", e);
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resolution", resolution);
            jsonObject.put("fps", fps);
            jsonObject.put("layout", layout);
            // The boolean goes back as 1 or 0, the form initFromJson reads.
            jsonObject.put("auto_create_im", autoCreateIm ? 1 : 0);
        } catch (JSONException e) {
            Logger.e(tag, "buildJsonObject: ", e);
        }
        return jsonObject;

    }
    /*
        属性---Getter
     */

    public String getResolution() {
        return resolution;
    }


    public ClassSettingInfo setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public int getFps() {
        return fps;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public ClassSettingInfo setFps(int fps) {
        this.fps = fps;
        return this;
    }

    public int getLayout() {
        return layout;
    }

    public ClassSettingInfo setLayout(int layout) {
        this.layout = layout;
        return this;
    }



    /**
     * Uses the same 1/0 encoding that toJson sends.
     */
    public int getAutoCreateImValue() {
        return autoCreateIm ? 1 : 0;
    }

    public boolean isAutoCreateIm() {
        return autoCreateIm;
    }

    public boolean isAutoOpenMic() {
        return autoOpenMic;
    }

    public boolean isAutoOpenCamera() {
        return autoOpenCamera;
    }

    public boolean isEnableAllSilence() {
        return enableAllSilence;
    }

    @Override
    public String toString() {
        return "ClassSettingInfo{" +
                "resolution='" + resolution + '\'' +
                ", fps=" + fps +
                ", bitrate=" + bitrate +
                ", layout=" + layout +
                ", autoCreateIM=" + autoCreateIm +
                ", autoOpenMic=" + autoOpenMic +
                ", autoOpenCamera=" + autoOpenCamera +
                ", enableAllSilence=" + enableAllSilence +
                '}';
    }
}
