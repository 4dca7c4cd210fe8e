/*
 * Contract for the three kinds of report a client sends: heartbeats, custom reports and events,
 * each taking its request and a Callback.
 */
package com.tencent.ticsaas.core.report;

import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.core.report.request.CustomReportRequest;
import com.tencent.ticsaas.core.report.request.HeartbeatRequest;
import com.tencent.ticsaas.core.report.request.ReportEvent;

/**
 * 上报接口
 */
public interface ReportInterface {

    void heartbeat(HeartbeatRequest request, Callback callback);

    void customReport(CustomReportRequest request, Callback callback);

    void reportEvent(ReportEvent request, Callback callback);
}
