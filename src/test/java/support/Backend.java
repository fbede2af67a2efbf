package support;

import java.io.IOException;

/** Starts the backend replacement from stubs/ once for the test JVM and stops it when the JVM exits. */
public final class Backend {
    private Backend() {
    }

    public static synchronized void start() {
        // Robolectric loads test classes in several class loaders; the system properties are shared by all.
        if (System.getProperty("backend.started") != null) {
            return;
        }
        run("stubs/backend/start.sh");
        System.setProperty("backend.started", "true");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> run("stubs/backend/stop.sh")));
    }

    private static void run(String script) {
        try {
            Process p = new ProcessBuilder("bash", script).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException(script + " failed");
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
