/*
 * HTTP settings with chainable setters. By default there are two worker threads and connect and
 * read timeouts of 10000 ms each.
 */
package com.tencent.ticsaas.common.http;

public class HttpConfig {

    /**
     * HttpThinClient.init uses a fixed pool only when this is above 1. Values of 1, 0 or less give
     * a single-thread executor.
     */
    private int threadCount = 2;
    /**
     * Both timeouts are in milliseconds and are passed straight to HttpURLConnection.
     */
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;

    public int getThreadCount() {
        return threadCount;
    }

    public HttpConfig setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HttpConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }
}
