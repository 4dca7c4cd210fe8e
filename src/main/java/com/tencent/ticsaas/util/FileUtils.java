/*
 * Path-based file helpers in which a null or blank path becomes a null File, and the other helpers
 * treat that as failure instead of throwing. createFileByDeleteOldFile chains the helpers in
 * order: delete any old file, make the parent directories, then create the file.
 */
package com.tencent.ticsaas.util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {

    public static File getFileByPath(String filePath) {
        // trim means a path of only spaces is rejected too; for example, "  " gives null.
        return (filePath == null || filePath.trim().isEmpty()) ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        File file = getFileByPath(filePath);
        return file != null && file.exists();
    }

    public static boolean createOrExistsDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        // An existing path counts only if it is a directory, so a plain file already at that path
        // returns false and is left alone.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Deletes any file at the path, creates its parent directories and then an empty file.
     */
    public static boolean createFileByDeleteOldFile(String filePath) {
        File file = getFileByPath(filePath);
        if (file == null) {
            return false;
        }
        // If the old file can't be deleted, the method stops before touching directories.
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        // A bare name such as "a.txt" has no parent, so no directory is needed.
        if (parent != null && !createOrExistsDir(parent.getPath())) {
            return false;
        }
        try {
            // createNewFile returns false if something appeared at the path after the deletion.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * -1 for a missing file.
     */
    public static long getFileLength(File file) {
        // Directories also give -1, since isFile is false for them.
        if (file == null || !file.isFile()) {
            return -1;
        }
        return file.length();
    }

    /**
     * Byte count for display, e.g. 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String getFileSize(long byteNum) {
        // Negative input, such as the -1 from getFileLength, gives an empty string.
        if (byteNum < 0) {
            return "";
        } else if (byteNum < 1024) {
            // Locale.getDefault sets the decimal separator, so under a comma locale 1536 shows as
            // "1,50KB".
            return String.format(Locale.getDefault(), "%dB", byteNum);
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", byteNum / 1024.0);
        } else if (byteNum < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", byteNum / (1024.0 * 1024));
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", byteNum / (1024.0 * 1024 * 1024));
        }
    }
}
