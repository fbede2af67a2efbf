package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;

import app.ad.core.AdWrapper;
import app.ad.core.FbAdWrapper;

import g.x.b.q;
import g.x.c.i_2;

/**
 * Registered under key "FB-3"; wraps the position's ids in an FbAdWrapper.
 */
public final class Fb3AdFactory extends i_2 implements q<Activity, String, String, AdWrapper> {

    public static final Fb3AdFactory INSTANCE = new Fb3AdFactory();

    public Fb3AdFactory() {
        super(3);
    }

    @Override
    public final AdWrapper a(Activity context, String id, String positionId) {
        return new FbAdWrapper(context, id, positionId);
    }
}
