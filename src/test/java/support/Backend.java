package support;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the backend replacement from stubs/ once for the test JVM and stops it when the JVM exits; one that
 * is already running (started by another run) is used as it is.
 */
public final class Backend {
    private Backend() {
    }

    public static synchronized void start() {
        // Robolectric loads test classes in several class loaders; the system properties are shared by all.
        if (System.getProperty("backend.started") != null) {
            return;
        }
        System.setProperty("backend.started", "true");
        if (running()) {
            return;
        }
        run("stubs/backend/start.sh");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> run("stubs/backend/stop.sh")));
    }

    private static boolean running() {
        try {
            Path pid = Path.of("target/backend/pid");
            return Files.exists(pid) && ProcessHandle.of(Long.parseLong(Files.readString(pid).trim())).isPresent();
        } catch (IOException | NumberFormatException e) {
            return false;
        }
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
