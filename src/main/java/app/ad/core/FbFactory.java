/*
 * Singleton function under the "FB" key of getFactories; each call builds a new FbInterstitialAd
 * from the activity, ad id and position id.
 */
package app.ad.core;

import android.app.Activity;

import kotlin.jvm.functions.Function3;

public final class FbFactory implements Function3<Activity, String, String, BaseAd> {
    public static final FbFactory INSTANCE = new FbFactory();

    @Override
    public final BaseAd invoke(Activity context, String id, String positionId) {
        return new FbInterstitialAd(context, id, positionId);
    }
}
