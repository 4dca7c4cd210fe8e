/*
 * Names of the report action and the log used for reporting.
 */
package com.tencent.ticsaas.common.report;

public class ReportConstants {

    public static final String ACTION_INIT = "init";

    public static final String LOG_NAME_SAAS_LOG = "saas_log";
}
