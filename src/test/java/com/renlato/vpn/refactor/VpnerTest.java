package com.renlato.vpn.refactor;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Vpner's choice of server: the stored id, else the fastest answering ping, else one at random. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnerTest.Ping.class)
public class VpnerTest {
    /** Ping times (ms) by address; loopback always answers in 0 ms here, so the test sets them. */
    static final Map<String, Integer> PINGS = new HashMap<>();

    @Implements(className = "com.renlato.vpn.refactor.Util$Companion", isInAndroidSdk = false)
    public static class Ping {
        @Implementation
        protected int ping(String ip) {
            return PINGS.getOrDefault(ip, -1);
        }
    }

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void storedIdElseFastestElseRandom() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Vpner vpner = new Vpner(app);
        Vpner.Companion.setId(app, 5);
        assertEquals(5, vpner.loadId());

        Vpner.Companion.setId(app, 0);
        PINGS.put("127.0.0.2", 0);   // server 1: no time measured
        PINGS.put("127.0.0.3", 40);  // server 2
        PINGS.put("127.0.0.4", 25);  // server 3: fastest, listed before server 4
        PINGS.put("127.0.0.5", 25);  // server 4
        assertEquals(3, vpner.loadId());

        PINGS.clear();
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            ids.add(vpner.loadId());
        }
        assertTrue(ids.toString(), ids.size() > 1 && List.of(1, 2, 3, 4, 5, 6).containsAll(ids));
    }
}
