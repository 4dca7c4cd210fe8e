// Stand-in for the Tencent IM SDK 4.x (TIMFileElem): a file part of a message. There is no file store: the element
// carries the sender's local path, and getToFile copies that file to the asked path (on a worker thread, answering
// on the main thread).
package com.tencent.imsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMFileElem extends TIMElem {
    private String path;
    private String fileName;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * progressCallback, when given, gets the number of bytes copied once the copy is done.
     */
    public void getToFile(final String toPath, final TIMValueCallBack<Long> progressCallback, final TIMCallBack callback) {
        new Thread(() -> {
            File from = path == null ? null : new File(path);
            if (from == null || !from.isFile()) {
                TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_FILE_NOT_FOUND, "file not found: " + path));
                return;
            }
            File to = new File(toPath);
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            long copied = 0;
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    copied += n;
                }
            } catch (IOException e) {
                TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_FILE_NOT_FOUND, e.getMessage()));
                return;
            }
            final long total = copied;
            TIMManager.runOnMainThread(() -> {
                if (progressCallback != null) {
                    progressCallback.onSuccess(total);
                }
                callback.onSuccess();
            });
        }, "TIMFileDownload").start();
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
