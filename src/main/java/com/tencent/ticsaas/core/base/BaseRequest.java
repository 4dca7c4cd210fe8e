package com.tencent.ticsaas.core.base;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.core.Business;

import org.json.JSONObject;

import java.util.Random;

/**
 * One REST call: the URL built by urlSplice and the JSON body built by buildJsonString. The
 * caller's identity rides in the query string, e.g.
 * SAAS_SERVER_URL/class/info?sdkappid=1400&user_id=u1&token=t&random=123.
 */
public abstract class BaseRequest {

    private static Random randomGenerator = new Random();

    protected final String TAG = getClass().getSimpleName();

    /**
     * The body that subclasses fill.
     */
    protected JSONObject jsonObject = new JSONObject();
    protected String url;
    protected String userId;
    protected String token;
    protected int sdkAppId;

    private String baseDomainUrl = Business.SAAS_SERVER_URL;

    public BaseRequest(String userId) {
        this(userId, null);
    }

    public BaseRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
        this.sdkAppId = ClassroomManager.getInstance().getConfig().getSdkAppId();
    }

    /**
     * Must be called before urlSplice.
     */
    public void setBaseDomainUrl(String baseDomainUrl) {
        this.baseDomainUrl = baseDomainUrl;
    }

    /**
     * Joins the path segments to the base domain and adds the query. An empty user id or token is
     * left out of the query.
     */
    public void urlSplice(String... segments) {
        StringBuilder builder = new StringBuilder(baseDomainUrl);
        for (String segment : segments) {
            builder.append("/").append(segment);
        }
        builder.append("?sdkappid=").append(sdkAppId);
        if (userId != null && !userId.isEmpty()) {
            builder.append("&user_id=").append(userId);
        }
        if (token != null && !token.isEmpty()) {
            builder.append("&token=").append(token);
        }
        url = builder.append("&random=").append(random()).toString();
    }

    /**
     * 0 to 9,999,999.
     */
    protected int random() {
        return randomGenerator.nextInt(10000000);
    }

    public String getUrl() {
        return url;
    }

    public abstract String buildJsonString();
}
