/*
 * HTTP backend contract: set it up with init, then send GET or POST requests whose reply text goes
 * to a Callback.
 */
package com.tencent.ticsaas.common.http;

import com.tencent.ticsaas.common.callback.Callback;

/**
 * Http请求引擎
 */
public interface HttpEngine {

    void init(HttpConfig config);

    void asyncGet(HttpRequest request, Callback<String> callback);

    void asyncPost(HttpRequest request, Callback<String> callback);
}
