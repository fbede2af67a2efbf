/*
 * Stateless three-argument Kotlin function that returns a fresh FbAdWrapper for each Activity, id
 * and position id it receives. SplashActivity's fetchSplashAD uses the shared INSTANCE when a
 * position's adv and ad_type join to "FB-3".
 */
package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;

import app.ad.core.AdWrapper;
import app.ad.core.FbAdWrapper;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class Fb3AdFactory extends Lambda<AdWrapper> implements Function3<Activity, String, String, AdWrapper> {

    public static final Fb3AdFactory INSTANCE = new Fb3AdFactory();

    public Fb3AdFactory() {
        super(3);
    }

    @Override
    public final AdWrapper invoke(Activity context, String id, String positionId) {
        return new FbAdWrapper(context, id, positionId);
    }
}
