/*
 * Minimal HTTP client built on HttpURLConnection. init creates the executor from HttpConfig, so
 * init must run before asyncGet or asyncPost. Each async call queues a task that goes through
 * sendGet or sendPost, then sendRequest, and reports back through CallbackHandler. downloadFile
 * does not use the executor: it blocks the thread that calls it.
 */
package com.tencent.ticsaas.common.http;

import android.support.annotation.NonNull;

import com.tencent.ticsaas.common.ErrorCodes;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HttpClient最简实现，无依赖
 */
public class HttpThinClient implements HttpEngine {

    private final String TAG = "HttpThinClient";
    private static final int HTTP_OK = 200;
    private ExecutorService executor = null;
    private HttpConfig config;

    @Override
    public void init(HttpConfig config) {
        // A null config falls back to the defaults, which means two threads.
        config = (config == null) ? new HttpConfig() : config;
        this.config = config;
        // With the default count of 2 this gives a fixed pool of two threads. A count of 1, 0 or
        // less gives a single-thread executor.
        if (this.config.getThreadCount() > 1) {
            Logger.i(TAG, "init->multi-thread threads: " + config.getThreadCount());
            executor = Executors.newFixedThreadPool(config.getThreadCount());
        } else {
            Logger.i(TAG, "init->single");
            executor = Executors.newSingleThreadExecutor();
        }
    }

    private void runGetTask(HttpRequest request, Callback callback) {
        sendGet(request, callback);
    }

    @Override
    public void asyncGet(final HttpRequest request, final Callback<String> callback) {
        executor.execute(() -> runGetTask(request, callback));
    }

    private void runPostTask(HttpRequest request, Callback callback) {
        sendPost(request, callback);
    }

    @Override
    public void asyncPost(final HttpRequest request, final Callback<String> callback) {
        executor.execute(() -> runPostTask(request, callback));
    }

    /**
     * A cached non-empty file is reported directly with callback.onSuccess. A fresh download is
     * reported through notifyMainSuccess instead.
     */
    public void downloadFile(String url, String path, Callback<String> callback) {
        // 优先查看是否已经有相应的文件
        File file = new File(path);
        if (file.exists() && FileUtils.getFileLength(file) > 0) {
            callback.onSuccess(path);
            return;
        }

        FileUtils.createFileByDeleteOldFile(path);

        HttpURLConnection connection = null;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Uses a fixed 3000 ms connect timeout rather than the config value, and sets no read
            // timeout.
            connection.setConnectTimeout(3000);
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(path);

            // Copies the body in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            // Success is reported after the flush but before the streams are closed.
            CallbackHandler.notifyMainSuccess(callback, path);
            outputStream.close();
            inputStream.close();
            connection.disconnect();

        } catch (IOException e) {
            // Only IOException is caught here, and it is reported with code -1 and the exception
            // text. A partly written file is removed, so the next call downloads it again.
            file.delete();
            CallbackHandler.notifyError(callback, TAG, -1, e.toString());

        } finally {
            // Closes again whatever was opened, so the streams and the connection are also
            // released after a failure.
            try {
                if (inputStream != null)
                    inputStream.close();

                if (outputStream != null)
                    outputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 发送GET请求
     */
    private void sendGet(HttpRequest request, Callback<String> callback) {
        // Any exception, including those thrown from sendRequest, becomes HTTP_ERROR_CODE with the
        // exception text. The connection is disconnected in every case.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setRequestMethod("GET");
            sendRequest(request, conn, callback);

        } catch (Exception e) {
            CallbackHandler.notifyError(callback, "http", ErrorCodes.HTTP_ERROR_CODE,
                    ErrorCodes.HTTP_ERROR_MSG_PREFIX + ": " + e.toString());

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Same flow as sendGet, with POST as the request method.
     */
    private void sendPost(HttpRequest request, Callback<String> callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setRequestMethod("POST");
            sendRequest(request, conn, callback);

        } catch (Exception e) {
            CallbackHandler.notifyError(callback, "http", ErrorCodes.HTTP_ERROR_CODE,
                    ErrorCodes.HTTP_ERROR_MSG_PREFIX + ": " + e.toString());

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void sendRequest(@NonNull HttpRequest request, @NonNull HttpURLConnection conn, Callback<String> callback)
            throws IOException {
        BufferedInputStream bis;
        // Set before the caller's headers, so a caller header with the same name replaces it.
        conn.setRequestProperty("Content-Type", "application/json");
        // Output stays off for GET: a connection that writes a body sends POST instead.
        conn.setDoOutput(!"GET".equals(conn.getRequestMethod()));
        conn.setDoInput(true);
        // Both values come from the config in milliseconds, 10000 by default.
        conn.setConnectTimeout(config.getConnectTimeout());
        conn.setReadTimeout(config.getReadTimeout());
        if (request.getHeaders() != null) {
            for (String key : request.getHeaders().keySet()) {
                conn.setRequestProperty(key, request.getHeaders().get(key));
            }
        }

        // Written for every method but GET, so the body must be non-null for POST.
        if (conn.getDoOutput()) {
            conn.getOutputStream().write(request.getBody());
        }

        // Only 200 counts as success. A 201 or 204, for example, is reported as the error "http
        // error: 201".
        int responseCode = conn.getResponseCode();
        if (responseCode == HTTP_OK) {
            bis = new BufferedInputStream(conn.getInputStream());
            // The whole response is read into memory and decoded with the platform default
            // charset.
            CallbackHandler.notifySuccess(callback, new String(readStreamToBytes(bis)));

        } else {
            CallbackHandler.notifyError(callback, "http", ErrorCodes.HTTP_ERROR_CODE,
                    "http error: " + responseCode);
        }
    }

    /**
     * Reads until -1 in 1024-byte chunks and closes the input stream before returning.
     */
    private byte[] readStreamToBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        bos.close();
        is.close();
        return bos.toByteArray();
    }
}
