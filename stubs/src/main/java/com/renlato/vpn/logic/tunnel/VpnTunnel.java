/*
 * Stand-in for the device's VPN tunnel (there is no VPN on this host). It opens no interface and
 * sends nothing anywhere: connect() only resolves the profile's gateway name with InetAddress on a
 * background thread and reports the tunnel up when it resolves to a loopback address, and a
 * tunnel error otherwise; disconnect() reports the tunnel down. Reports arrive later on the main
 * thread, never inside the call; a report of an attempt that a later connect() or disconnect()
 * replaced is dropped.
 */
package com.renlato.vpn.logic.tunnel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renlato.vpn.data.VpnProfile;

import java.net.InetAddress;

public class VpnTunnel {

    public interface Listener {
        void onTunnelUp();

        void onTunnelError();

        void onTunnelDown();
    }

    public final Listener mListener;

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts the calls; read and written on the main thread only.
     */
    public int mAttempt;

    public VpnTunnel(Listener listener) {
        mListener = listener;
    }

    public void connect(VpnProfile profile) {
        int attempt = ++mAttempt;
        new Thread(() -> {
            boolean up;
            try {
                up = !TextUtils.isEmpty(profile.getGateway())
                        && InetAddress.getByName(profile.getGateway()).isLoopbackAddress();
            } catch (Exception e) {
                up = false;
            }
            report(attempt, up ? mListener::onTunnelUp : mListener::onTunnelError);
        }).start();
    }

    public void disconnect() {
        int attempt = ++mAttempt;
        new Thread(() -> report(attempt, mListener::onTunnelDown)).start();
    }

    private void report(int attempt, Runnable report) {
        mHandler.post(() -> {
            if (attempt == mAttempt)
                report.run();
        });
    }
}
