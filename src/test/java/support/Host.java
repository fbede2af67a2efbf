package support;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.renlato.vpn.logic.VpnStateService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the device does for the app under Robolectric: binding its service, and time passing. */
public final class Host {
    private Host() {
    }

    /** Android binds a service the manifest declares; Robolectric has to be handed its binder. */
    public static VpnStateService vpnService() {
        Application app = RuntimeEnvironment.getApplication();
        VpnStateService service = Robolectric.setupService(VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnStateService.class), service.onBind(null));
        return service;
    }

    /**
     * Lets real and main-looper time pass together (network, tunnel, timers) until the condition holds,
     * at most for the given time; tells whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        for (long waited = 0; !condition.getAsBoolean(); waited += 50) {
            if (waited > millis) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return true;
    }
}
