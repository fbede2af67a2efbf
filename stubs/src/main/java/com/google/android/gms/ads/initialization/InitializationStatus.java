// Stand-in for Google Mobile Ads' InitializationStatus: carries nothing; its delivery means success.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
