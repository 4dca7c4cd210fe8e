/*
 * Mutable key/value/type holder with chainable setters. extra is not set by the constructor and
 * stays null until setExtra is called.
 */
package com.tencent.ticsaas.common.http;

public class HttpKeyValue {

    private String key;
    private String value;
    private String extra;
    private String type;

    public HttpKeyValue(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public HttpKeyValue setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public HttpKeyValue setValue(String value) {
        this.value = value;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public HttpKeyValue setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getType() {
        return type;
    }

    public HttpKeyValue setType(String type) {
        this.type = type;
        return this;
    }
}
