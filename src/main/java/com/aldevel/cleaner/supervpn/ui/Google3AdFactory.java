/*
 * Stateless three-argument Kotlin function that builds a new AdmobFullScreenAd from an Activity,
 * an id and a position id on every call. SplashActivity's fetchSplashAD picks the shared INSTANCE
 * when a position's adv and ad_type form "google-3".
 */
package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;

import app.ad.core.AdWrapper;
import app.ad.core.AdmobFullScreenAd;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class Google3AdFactory extends Lambda<AdWrapper> implements Function3<Activity, String, String, AdWrapper> {

    public static final Google3AdFactory INSTANCE = new Google3AdFactory();

    public Google3AdFactory() {
        super(3);
    }

    @Override
    public final AdWrapper invoke(
            Activity context, String id, String positionId) {
        return new AdmobFullScreenAd(context, id, positionId);
    }
}
