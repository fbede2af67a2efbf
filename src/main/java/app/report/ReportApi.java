/*
 * Contract for a reporting component that takes parameters and custom info, sends reports and
 * pulls two string values.
 */
package app.report;

import java.util.HashMap;

public interface ReportApi {
    void setParams(String key, String data);

    void reportNow(String flag);

    void setCustomInfo(HashMap<String, Object> map);

    String pullVer(String defaultValue);

    String pullSg();
}
