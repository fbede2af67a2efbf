/*
 * Singleton function that getFactories maps to "csj"; each call builds a new PangleFullScreenAd
 * from the activity, ad id and position id.
 */
package app.ad.core;

import android.app.Activity;

import app.ad.pangle.PangleFullScreenAd;

import kotlin.jvm.functions.Function3;

public final class CsjFactory implements Function3<Activity, String, String, BaseAd> {
    public static final CsjFactory INSTANCE = new CsjFactory();

    @Override
    public final BaseAd invoke(Activity context, String id, String positionId) {
        return new PangleFullScreenAd(context, id, positionId);
    }
}
