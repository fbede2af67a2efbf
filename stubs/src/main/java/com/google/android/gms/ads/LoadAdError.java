// Stand-in for Google Mobile Ads' LoadAdError: the error a stand-in load with an empty unit id reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
