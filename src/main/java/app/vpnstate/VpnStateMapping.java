package app.vpnstate;

import com.renlato.vpn.logic.VpnStateService;

// Case indices for switches over VpnStateService.State.
public final class VpnStateMapping {
    /**
     * Sized to the number of states. States not listed below stay 0, which matches no case and
     * falls to the default branch.
     */
    public static final int[] $SwitchMap$com$renlato$vpn$logic$VpnStateService$State = new int[VpnStateService.State.values().length];

    static {
        $SwitchMap$com$renlato$vpn$logic$VpnStateService$State[VpnStateService.State.CONNECTED.ordinal()] = 1;
        $SwitchMap$com$renlato$vpn$logic$VpnStateService$State[VpnStateService.State.DISABLED.ordinal()] = 2;
        $SwitchMap$com$renlato$vpn$logic$VpnStateService$State[VpnStateService.State.CONNECTING.ordinal()] = 3;
        $SwitchMap$com$renlato$vpn$logic$VpnStateService$State[VpnStateService.State.DISCONNECTING.ordinal()] = 4;
        $SwitchMap$com$renlato$vpn$logic$VpnStateService$State[VpnStateService.State.TIMEOUT.ordinal()] = 5;
    }
}
