/*
 * Maps each VpnStateService.State ordinal to a case number from 1 to 5 for use in switches. States
 * not listed keep the default 0. The array is sized from values(), so every ordinal is a valid
 * index.
 */
package app.vpnstate;

import com.renlato.vpn.logic.VpnStateService;

// Case indices for switches over VpnStateService.State.
public final class VpnStateMapping {
    public static final int[] STATE_CASES = new int[VpnStateService.State.values().length];

    static {
        STATE_CASES[VpnStateService.State.CONNECTED.ordinal()] = 1;
        STATE_CASES[VpnStateService.State.DISABLED.ordinal()] = 2;
        STATE_CASES[VpnStateService.State.CONNECTING.ordinal()] = 3;
        STATE_CASES[VpnStateService.State.DISCONNECTING.ordinal()] = 4;
        STATE_CASES[VpnStateService.State.TIMEOUT.ordinal()] = 5;
    }
}
