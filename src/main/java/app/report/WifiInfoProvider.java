/*
 * Single-method source of an Android WifiInfo for code that needs Wi-Fi details.
 */
package app.report;

import android.net.wifi.WifiInfo;

public interface WifiInfoProvider {
    WifiInfo getWifiInfo();
}
