/*
 * Singleton function under the "google" key of getFactories; each call builds a new
 * AdmobInterstitialAd from the activity, ad id and position id.
 */
package app.ad.core;

import android.app.Activity;

import kotlin.jvm.functions.Function3;

public final class GoogleFactory implements Function3<Activity, String, String, BaseAd> {
    public static final GoogleFactory INSTANCE = new GoogleFactory();

    @Override
    public final BaseAd invoke(Activity context, String id, String positionId) {
        return new AdmobInterstitialAd(context, id, positionId);
    }
}
