package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;

import app.ad.core.AdWrapper;
import app.ad.core.AdmobOpenAd;

import g.x.b.q;
import g.x.c.i_2;

/**
 * Registered under key "google-1"; wraps the position's ids in an AdmobOpenAd.
 */
public final class Google1AdFactory extends i_2 implements q<Activity, String, String, AdWrapper> {

    public static final Google1AdFactory INSTANCE = new Google1AdFactory();

    public Google1AdFactory() {
        super(3);
    }

    @Override
    public final AdWrapper a(
            Activity context, String id, String positionId) {
        return new AdmobOpenAd(context, id, positionId);
    }
}
