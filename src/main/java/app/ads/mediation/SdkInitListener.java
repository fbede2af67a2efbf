/*
 * Copies the TTAdSdk init result into AdSdkManager's sdkInitialized flag, setting it to true on
 * success and false on failure; the failure code and message are not used.
 */
package app.ads.mediation;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class SdkInitListener implements TTAdSdk.InitCallback {
    public SdkInitListener() {
        super();
    }

    @Override
    public void success() {
        AdSdkManager.INSTANCE.setSdkInitialized(true);
    }

    @Override
    public void fail(int code, String msg) {
        AdSdkManager.INSTANCE.setSdkInitialized(false);
    }
}
