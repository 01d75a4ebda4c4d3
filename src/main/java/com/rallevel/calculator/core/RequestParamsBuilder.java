package com.rallevel.calculator.core;

/**
 * Addresses of the report server. AppSettings.serverUrl (applied by HttpTask) can point the host
 * elsewhere.
 */
public class RequestParamsBuilder {
    private static final String REPORT_URL = "http://www.report.calculator.example/ddn_app/report";

    public static String getReportUrl() {
        return REPORT_URL;
    }
}
