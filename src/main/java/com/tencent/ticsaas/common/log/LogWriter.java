/*
 * Persists log lines to day-named files such as yyyyMMdd.log in an app-private directory. init
 * creates the directory and a single-thread executor, and only then publishes the directory. write
 * stamps the time on the caller's thread and queues append. append formats the line and opens the
 * day's file in append mode for that one line. Because there is one worker thread, lines reach the
 * file in the order write queued them.
 */
package com.tencent.ticsaas.common.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends log lines to one file per day under <files>/ticsaas/log/, on a single background thread.
 * Lines written before init are dropped.
 */
public class LogWriter {

    private static final String TAG = "LogWriter";
    /**
     * Acts as the ready flag; init assigns executor before this volatile write, so any thread that
     * reads a non-null logDir also sees the executor.
     */
    private static volatile File logDir;
    private static ExecutorService executor;

    public static synchronized void init(Context context) {
        // A second init call keeps the first directory and executor.
        if (logDir != null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "ticsaas/log");
        // If the directory cannot be made, logDir stays null, so writes keep being dropped and a
        // later init can try again.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "init: can not create " + dir);
            return;
        }
        executor = Executors.newSingleThreadExecutor();
        logDir = dir;
    }

    static void write(String level, String tag, String msg) {
        if (logDir == null) {
            return;
        }
        // The time is taken here, not when the queued task runs, so a line logged just before
        // midnight still goes to that day's file.
        final Date now = new Date();
        executor.execute(() -> append(now, level, tag, msg));
    }

    private static void append(Date time, String level, String tag, String msg) {
        // New formatter instances are made on each call because SimpleDateFormat keeps internal
        // state while it formats.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(time);
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(time)
                + " " + level + "/" + tag + ": " + msg + "\n";
        // The true flag appends to the day's file, and try-with-resources closes it after every
        // line.
        try (FileWriter writer = new FileWriter(new File(logDir, day + ".log"), true)) {
            writer.write(line);
        } catch (IOException e) {
            Log.e(TAG, "append: ", e);
        }
    }
}
