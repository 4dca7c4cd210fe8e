package com.tencent.ticsaas.common.reporter;

import com.tencent.ticsaas.core.UrlUtils;

/**
 * One item of the LogReporter queue: a signed report, or the Exit marker that stops the worker.
 */
public class ReportData {

    public enum DataType {
        Report,
        Exit
    }

    private DataType type;
    private String sign;
    private String content;

    public ReportData(DataType type) {
        this.type = type;
    }

    /**
     * The sign is md5(appId + secret + time + content) followed by the other query fields, e.g.
     * "<md5>&appid=saas&version=1&time=1600000000".
     */
    public ReportData(String appId, int version, String secret, String content) {
        this.type = DataType.Report;
        this.content = content;
        long time = System.currentTimeMillis() / 1000;
        this.sign = UrlUtils.md5(appId + secret + time + content)
                + "&appid=" + appId
                + "&version=" + version
                + "&time=" + time;
    }

    public DataType getType() {
        return type;
    }

    public String getSign() {
        return sign;
    }

    public String getContent() {
        return content;
    }
}
