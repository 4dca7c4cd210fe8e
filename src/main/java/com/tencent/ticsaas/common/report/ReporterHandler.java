/*
 * Singleton that owns one LogReporter, set up with a fixed service name and app id. report moves
 * each event onto ClassroomManager's worker thread, where it is sent as ReportBuilder's query
 * string. flush calls the reporter's uninit.
 */
package com.tencent.ticsaas.common.report;

import android.content.Context;

import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.reporter.LogReporter;

public class ReporterHandler {

    private static final String TAG = "ReporterHandler";
    private static final String SERVICE_NAME = "saas";
    private static final String REPORT_APP_ID = "dc0001";

    private static volatile ReporterHandler instance = null;
    private static final byte[] LOCK = new byte[1];

    private LogReporter reporter;

    public static ReporterHandler getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ReporterHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get the shared reporter.
     */
    private ReporterHandler() {
        reporter = new LogReporter();
    }

    public void init(Context context) {
        reporter.init(context, SERVICE_NAME, REPORT_APP_ID);
    }

    /**
     * Calls uninit on the reporter, which is what flush does here.
     */
    public void flush() {
        if (reporter == null) {
            return;
        }

        reporter.uninit();
    }

    private void reportInternal(ReportBuilder builder) {
        reporter.report(builder.toQueryString(), false);
    }

    /**
     * Returns at once. The query string, with its timestamp, is built later on the worker thread.
     */
    public void report(final ReportBuilder builder) {
        ClassroomManager.getInstance().runOnWorkerThread(() -> reportInternal(builder));
    }
}
