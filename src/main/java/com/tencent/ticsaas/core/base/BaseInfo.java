package com.tencent.ticsaas.core.base;

import org.json.JSONObject;

/**
 * A model filled from one server JSON object.
 */
public interface BaseInfo {

    void initFromJson(JSONObject jsonObject);
}
