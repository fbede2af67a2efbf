/*
 * Stateless three-argument Kotlin function that builds a new PangleFullScreenLoader from an
 * Activity, an id and a position id on each call. SplashActivity's fetchSplashAD uses the shared
 * INSTANCE when a position's key is "csj-3".
 */
package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;

import app.ad.core.AdWrapper;
import app.ad.pangle.PangleFullScreenLoader;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class Csj3AdFactory extends Lambda<AdWrapper> implements Function3<Activity, String, String, AdWrapper> {

    public static final Csj3AdFactory INSTANCE = new Csj3AdFactory();

    public Csj3AdFactory() {
        super(3);
    }

    @Override
    public final AdWrapper invoke(Activity context, String id, String positionId) {
        return new PangleFullScreenLoader(context, id, positionId);
    }
}
