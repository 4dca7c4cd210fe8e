/*
 * Process-wide entry point for HTTP. GET and POST calls go directly to one HttpThinClient, which
 * runs them on its executor. downloadFile maps each URL to a file in the app cache and reuses that
 * file if it is already there. init must supply a Context before downloadFile, because the cache
 * path is built from it.
 */
package com.tencent.ticsaas.common.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.util.FileUtils;

import java.io.File;

/**
 * <p>
 * Http请求类
 */
public class HttpHandler {

    // -------------------- 单实例管理相关 -----------------------------------

    private static volatile HttpHandler instance = null;
    private static final byte[] LOCK = new byte[1];
    private static final String TAG = "HttpHandler";
    private Context context;
    private String cacheDir;

    /**
     * Double-checked locking: the volatile field makes the second null check see a fully built
     * instance.
     */
    public static HttpHandler getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HttpHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Only sets the path; the directory itself is created in downloadFile.
        cacheDir = this.context.getCacheDir().getPath() + "/tisaas/";
    }

    private HttpThinClient engine;

    /**
     * The constructor is public, so other instances with their own client can exist beside the
     * singleton.
     */
    public HttpHandler() {
        engine = new HttpThinClient();
        engine.init(new HttpConfig());
    }

    // -------------------- 请求接口相关 -----------------------------------

    public void asyncGet(HttpRequest request, Callback<String> callback) {
        engine.asyncGet(request, callback);
    }

    public void asyncPost(HttpRequest request, Callback<String> callback) {
        engine.asyncPost(request, callback);
    }

    // -------------------- 文件下载相关 ------------------------------------

    public void downloadFile(String url, Callback callback) {
        if (callback == null || TextUtils.isEmpty(url)) {
            Log.w(TAG, "downloadFile: invalid params");
            return;
        }

        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = context.getCacheDir().getPath() + "/tisaas/";
            FileUtils.createOrExistsDir(cacheDir);
        }

        String extension = url.substring(url.lastIndexOf("."));
        if (TextUtils.isEmpty(extension)) {
            extension = ".png";
        }

        // The file name is the URL's hashCode followed by its extension, so the same URL always
        // maps to the same file. For example, ".../a.jpg" with hash -123 becomes cacheDir +
        // "-123.jpg".
        downloadToPath(url, cacheDir + url.hashCode() + extension, callback);
    }

    /**
     * A non-empty file already at the path is reported at once on the calling thread. Otherwise
     * the file is reset and the download is handed to the engine.
     */
    public void downloadToPath(String url, String path, Callback<String> callback) {
        // 优先查看是否已经有相应的文件
        File file = new File(path);
        if (file.exists() && FileUtils.getFileLength(file) > 0) {
            callback.onSuccess(path);
            return;
        }

        FileUtils.createFileByDeleteOldFile(path);
        engine.downloadFile(url, path, callback);
    }
}
