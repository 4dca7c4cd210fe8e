package com.tencent.ticsaas.common.http;

import java.util.HashMap;
import java.util.Map;

/**
 * headers stays null until the first addHeader. setHeaders keeps the given map itself, so a later
 * addHeader writes into it. The body is written for POST only; a GET sends none.
 */
public class HttpRequest {

    private String url;
    private Map<String, String> headers;
    private byte[] body;

    public String getUrl() {
        return url;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpRequest addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    public byte[] getBody() {
        return body;
    }

    public HttpRequest setBody(byte[] body) {
        this.body = body;
        return this;
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
                "url='" + url + '\'' +
                '}';
    }
}
