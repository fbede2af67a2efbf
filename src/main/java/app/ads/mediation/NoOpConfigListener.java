package app.ads.mediation;

import f.k.b.a.a.z.b;
import f.k.b.a.a.z.c;

/**
 * Shared listener passed to m.a in AdSdkManager.init. It ignores every event.
 */
public final class NoOpConfigListener implements c {
    public static final NoOpConfigListener INSTANCE = new NoOpConfigListener();

    @Override
    public final void a(b event) {
        // 空实现，不做任何事情
    }
}
