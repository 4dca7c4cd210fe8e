/*
 * Wraps one static OkHttpClient behind three request builders: post makes a form body, get a
 * bodiless request and FileSend a multipart body, and all three hand their Request to send. send
 * reports onStart, enqueues the call, reads the body on OkHttp's worker thread, then routes
 * failures through fail or passes the body to deliver on the main thread. deliver reads the JSON
 * envelope, so callers only ever see the raw body or the marker "-1".
 */
package com.ralterix.education.jyms_teacher.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous requests on one shared client. Every callback runs on the main thread: onStart first,
 * then onSuccess with the body when errorCode is 0, onSuccess("-1") after toasting the server's message
 * for any other errorCode, or onError when the request or the HTTP status fails.
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    /**
     * Static, so every OkHttpUtil instance shares one connection pool and dispatcher, and these
     * timeouts apply to all requests.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public OkHttpUtil(Context context) {
        this.context = context;
    }

    public interface HttpCallback {
        void onStart();

        void onSuccess(String body) throws JSONException;

        void onError(String msg);
    }

    /**
     * Form-encoded POST; values are sent as String.valueOf(value), keys as they are (teacherInfo.id).
     */
    public void post(String url, Map<String, Object> params, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value is sent as the text "null" and an Integer 5 as "5".
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public void get(String url, HttpCallback callback) {
        send(new Request.Builder().url(url).get().build(), callback);
    }

    /**
     * Multipart upload: every path becomes a part named "file"; a File param is sent as a file part,
     * any other param as a form field.
     */
    public void FileSend(List<String> filePaths, Map<String, ?> params, String url, HttpCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : filePaths) {
            File file = new File(path);
            // Every file uses the part name "file", so the server receives them as repeated fields
            // in list order.
            builder.addFormDataPart("file", file.getName(), fileBody(file));
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                builder.addFormDataPart(entry.getKey(), ((File) value).getName(), fileBody((File) value));
            } else {
                builder.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        send(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private static RequestBody fileBody(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // guessContentTypeFromName works from the extension, so photo.jpg gives image/jpeg; an
        // unknown extension gives null and falls back to application/octet-stream.
        return RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
    }

    private void send(final Request request, final HttpCallback callback) {
        // Called on the main thread, onStart runs inline before the call is enqueued; from another
        // thread it is posted, still ahead of any result posted later to the same Looper.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // The body can be read only once; the finally block closes the response
                    // whether or not reading succeeded, and the status code is still read
                    // afterwards.
                    body = response.body().string();
                } catch (IOException e) {
                    fail(request, callback, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                // Only exactly 200 counts, so a 201 or 404 reaches onError as "HTTP 201" or "HTTP
                // 404" even with a JSON body.
                if (response.code() != 200) {
                    fail(request, callback, "HTTP " + response.code());
                    return;
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, body, callback);
                    }
                });
            }
        });
    }

    private void deliver(Request request, String body, HttpCallback callback) {
        boolean ok = false;
        String message = null;
        try {
            JSONObject json = new JSONObject(body);
            // String.valueOf makes a numeric 0 and a string "0" both match; a missing errorCode
            // becomes "null" and counts as failure.
            ok = "0".equals(String.valueOf(json.opt("errorCode")));
            message = json.optString("message", null);
        } catch (JSONException e) {
            Log.e(TAG, request.url() + " 返回不是JSON: " + body);
        }
        // With a non-JSON body the message stays null, so no toast appears, but onSuccess still
        // receives "-1".
        if (!ok && !StringUtil.isNull(message)) {
            ToastUtils.show(context, message);
        }
        try {
            callback.onSuccess(ok ? body : "-1");
        } catch (JSONException e) {
            Log.e(TAG, request.url() + " 解析异常", e);
        }
    }

    private void fail(Request request, final HttpCallback callback, final String message) {
        Log.e(TAG, request.url() + " 请求失败: " + message);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
