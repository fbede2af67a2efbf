/*
 * Shared through the static instance, it holds an observable server profile and connection timing.
 */
package com.renlato.vpn.ui.activity;

import com.renlato.vpn.model.ServerProfileVO;

import androidx.lifecycle.MutableLiveData;

public class VpnServerInfo {
    public static final VpnServerInfo instance = new VpnServerInfo();
    public MutableLiveData<ServerProfileVO> profile = new MutableLiveData<>();
    public long lastConnectTime = 0L;

    // -1 while no connection has been started
    public long startTime = -1;

    /**
     * Gives elapsed milliseconds since startTime, or 0 while it is unset; startTime 1000 read at
     * time 4000 gives 3000.
     */
    public long getConnectTime(){
        if (startTime == -1)
            return 0;
        else return System.currentTimeMillis() - startTime;
    }
}
