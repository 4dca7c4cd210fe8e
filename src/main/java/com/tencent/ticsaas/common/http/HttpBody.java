/*
 * Request body holding a command and a sub-command, serialised to JSON with an empty param object.
 */
package com.tencent.ticsaas.common.http;

import org.json.JSONObject;

/**
 * Http请求包体
 */
public class HttpBody {

    String cmd;
    String subCmd;

    public HttpBody(String cmd, String subCmd) {
        this.cmd = cmd;
        this.subCmd = subCmd;
    }

    public String getCmd() {
        return cmd;
    }

    public String getSubCmd() {
        return subCmd;
    }

    /**
     * The JSON keys are "cmd", "subcmd" (lowercase) and "param". Any exception from the JSON
     * library is rethrown unchecked.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", cmd);
            jsonObject.put("subcmd", subCmd);
            jsonObject.put("param", new JSONObject());
            return jsonObject;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return "Body{" +
                "cmd='" + cmd + '\'' +
                ", subCmd='" + subCmd + '\'' +
                '}';
    }
}
