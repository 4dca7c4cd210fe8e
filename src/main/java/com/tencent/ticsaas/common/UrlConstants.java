/*
 * Shared names for the protocol and the product.
 */
package com.tencent.ticsaas.common;

public class UrlConstants {
    public static final String PROTOCOL_HTTP = "http";

    public static final String PRODUCT_SAAS = "saas";
}
