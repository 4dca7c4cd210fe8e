/*
 * Each level method writes to logcat first, then passes the same level letter, tag and message to
 * LogWriter.write.
 */
package com.tencent.ticsaas.common.log;

import android.util.Log;

/**
 * Logs to logcat and, once LogWriter.init has run, to the log file.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        LogWriter.write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        LogWriter.write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        LogWriter.write("E", tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        // The file line has no Throwable parameter, so the stack trace is turned into text and
        // appended after a newline.
        LogWriter.write("E", tag, msg + "\n" + Log.getStackTraceString(tr));
    }
}
