package com.aldevel.cleaner.supervpn.ui;

import android.app.Activity;

import app.ad.core.AdWrapper;
import app.ad.pangle.PangleFullScreenLoader;

import g.x.b.q;
import g.x.c.i_2;

/**
 * Registered under key "csj-3"; wraps the position's ids in a PangleFullScreenLoader.
 */
public final class Csj3AdFactory extends i_2 implements q<Activity, String, String, AdWrapper> {

    public static final Csj3AdFactory INSTANCE = new Csj3AdFactory();

    public Csj3AdFactory() {
        super(3);
    }

    @Override
    public final AdWrapper a(Activity context, String id, String positionId) {
        return new PangleFullScreenLoader(context, id, positionId);
    }
}
