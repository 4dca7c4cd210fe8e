/*
 * Service names and the base URL for the service API.
 */
package com.tencent.ticsaas.common.http;

public class HttpUrls {

	// -----------------------定义相关的Service-API域名---------------------------------------
	public static final String SERVICE_AVKIT = "avkit";
	public static final String SERVICE_TIC = "tic";
	private static final String TEST_BASE_URL = "https://yun.tim.qq.com/v4/ilvb_test/";
	private static final String PROD_BASE_URL = "https://yun.tim.qq.com/v4/ilvb_edu/";

	/**
	 * Public and mutable. It starts as the test base; the production base is private and is not
	 * assigned here.
	 */
	public static String baseUrl = TEST_BASE_URL;
}
