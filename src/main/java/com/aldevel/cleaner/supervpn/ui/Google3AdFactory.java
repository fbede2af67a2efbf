package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;

import app.ad.core.AdWrapper;
import f.ad.core.loader.AdmobFullScreenAd;

import g.x.b.q;
import g.x.c.i_2;

/**
 * Registered under key "google-3"; wraps the position's ids in an AdmobFullScreenAd.
 */
public final class Google3AdFactory extends i_2 implements q<Activity, String, String, AdWrapper> {

    public static final Google3AdFactory INSTANCE = new Google3AdFactory();

    public Google3AdFactory() {
        super(3);
    }

    @Override
    public final AdWrapper a(
            Activity context, String id, String positionId) {
        return new AdmobFullScreenAd(context, id, positionId);
    }
}
