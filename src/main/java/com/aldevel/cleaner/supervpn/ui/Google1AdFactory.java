/*
 * Stateless three-argument Kotlin function that wraps an Activity, an id and a position id in a
 * new AdmobOpenAd on every call. SplashActivity's fetchSplashAD picks the shared INSTANCE for the
 * key "google-1".
 */
package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;

import app.ad.core.AdWrapper;
import app.ad.core.AdmobOpenAd;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class Google1AdFactory extends Lambda<AdWrapper> implements Function3<Activity, String, String, AdWrapper> {

    public static final Google1AdFactory INSTANCE = new Google1AdFactory();

    public Google1AdFactory() {
        super(3);
    }

    @Override
    public final AdWrapper invoke(
            Activity context, String id, String positionId) {
        return new AdmobOpenAd(context, id, positionId);
    }
}
