/*
 * Wraps connect and disconnect transitions with interstitial ads, making sure the caller's
 * continuation runs once whether an ad shows or a 3000 ms timer fires first. onConnectState and
 * disconnect each request an ad through PendingInterstitialManager for a position picked by
 * AdPositionManager, then race it against a delayed fallback on a main-looper Handler. state
 * records the last transition.
 */
package com.renlato.vpn.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;

import app.ads.mediation.PendingInterstitialManager;
import app.ad.core.AdPositionManager;

import kotlin.jvm.internal.Ref;

public class ConnectAdFlow {
    public final String TAG = "ConnectAdFlow";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Activity context;
    /**
     * 1 once onConnectState has run, 0 after onDisconnectState; starts at 0.
     */
    public int state;
    public Button targetView;

    public ConnectAdFlow(Activity activity) {
        this.context = activity;
    }

    public final String getTAG() {
        return this.TAG;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final Button getTargetView() {
        return this.targetView;
    }

    public final void setTargetView(Button button) {
        this.targetView = button;
    }

    public final void onConnectingState() {
    }

    public final void onConnectState(Runnable runnable) {
        PendingInterstitialManager.INSTANCE.loadInterstitialAd(this.context, AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions201()));
        this.state = 1;
        Log.e(this.TAG, "onConnectState: realConnect");
        SingleRun singleRun = new SingleRun();
        // the connected callback runs at most once, whether the ad or the timeout comes first
        Runnable guarded = () -> singleRun.exe(() -> runnable.run());
        // The timer is not cancelled when the ad path finishes first; SingleRun turns its later
        // call into a no-op.
        Runnable timeout = () -> {
            Log.e(getTAG(), "onConnectState: timeout");
            PendingInterstitialManager.INSTANCE.reset();
            guarded.run();
        };
        // Posted on handler, so onDestroy removes this timeout if it has not fired yet.
        this.handler.postDelayed(timeout, 3000);
        PendingInterstitialManager.INSTANCE.showAdOrPending(guarded);
    }

    public final void onDisconnectState() {
        this.state = 0;
    }

    public final void onDestroy() {
        Log.e(this.TAG, "onDestroy: ");
        this.handler.removeCallbacksAndMessages(null);
    }

    public void disconnect(Runnable runnable) {
        Log.e(this.TAG, "disconnect: ");
        // BooleanRef gives the two lambdas a shared mutable flag; true means neither path has run
        // the continuation yet.
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        booleanRef.element = true;
        // whichever comes first, the loaded ad or the delayed fallback, performs the disconnect
        Runnable onAdLoaded = () -> {
            if (booleanRef.element) {
                PendingInterstitialManager.INSTANCE.showAdOrRun(runnable);
                booleanRef.element = false;
            }
        };
        PendingInterstitialManager.INSTANCE.loadAndRunOnLoad(this.context, AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions209()), onAdLoaded);
        // A separate Handler from the field, so onDestroy's removeCallbacksAndMessages does not
        // cancel this fallback.
        Handler fallbackHandler = new Handler(Looper.getMainLooper());
        Runnable fallback = () -> {
            if (booleanRef.element) {
                runnable.run();
                booleanRef.element = false;
            }
        };
        fallbackHandler.postDelayed(fallback, 3000);
    }

    public final void connect() {
    }

    public final Activity getContext() {
        return this.context;
    }

    public final void setContext(Activity activity) {
        this.context = activity;
    }
}
