/*
 * Keeps byte arrays as files in one per-app directory on external storage. saveToFile writes a
 * buffer under a name taken from the current time and returns the full path. isCached, getFilePath
 * and readFile take a name relative to that directory.
 */
package com.tencent.ticsaas.core.im;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImFileCache {

    private final String TAG = getClass().getSimpleName();

    private String cacheDir;
    private String packageName;

    public ImFileCache(Context context) {
        packageName = context.getPackageName();
        File externalStoragePath = Environment.getExternalStorageDirectory();
        String path = externalStoragePath.getPath();
        // Dots in the package name become folders: package "a.b.c" gives
        // "<external>/tencent/ticsaas/a/b/c/imcache/".
        cacheDir = path + "/tencent/ticsaas/" + packageName.replace(".", "/") + "/imcache/";
        FileUtils.createOrExistsDir(cacheDir);
    }

    public String getFilePath(String fileName) {
        return cacheDir + fileName;
    }

    public boolean isCached(String fileName) {
        return FileUtils.isFileExists(cacheDir + fileName);
    }

    public byte[] readFile(String fileName) {
        // Null or empty names, and names with no file behind them, return null.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        String fullPath = cacheDir + fileName;
        if (!isCached(fileName)) {
            return null;
        }

        File file = FileUtils.getFileByPath(fullPath);
        // The buffer is sized from the file length cast to int, and readFully either fills it
        // completely or throws.
        byte[] data = new byte[(int) file.length()];

        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            DataInputStream dis = new DataInputStream(bis);
            dis.readFully(data);
            dis.close();
        } catch (IOException e) {
            // a failed read still returns the (partly filled) buffer
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        return data;
    }

    public String saveToFile(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return null;
        }

        // The file name is the current time in milliseconds, so two saves within the same
        // millisecond use one path and the later write replaces the earlier one.
        String cacheFilePath = cacheDir + System.currentTimeMillis();
        boolean error = false;
        BufferedOutputStream bos = null;
        try {
            File fileTmp = new File(cacheFilePath);
            // The return value is not checked; FileOutputStream creates or truncates the file
            // either way.
            fileTmp.createNewFile();

            bos = new BufferedOutputStream(new FileOutputStream(fileTmp));
            DataOutputStream dos = new DataOutputStream(bos);
            dos.write(buffer);
            dos.close();
        } catch (IOException e) {
            error = true;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Logger.e(TAG, "saveToFile: close BufferedOutputStream failed.");
                }
            }
        }

        // Returns the full path on success, or null if creating or writing the file threw.
        return error ? null : cacheFilePath;
    }
}
