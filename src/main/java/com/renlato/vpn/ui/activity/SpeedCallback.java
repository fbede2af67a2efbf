/*
 * Receives one speed value per call and returns a boolean to its caller.
 */
package com.renlato.vpn.ui.activity;

public interface SpeedCallback {
    boolean onCount(long speed) throws InterruptedException;
}
