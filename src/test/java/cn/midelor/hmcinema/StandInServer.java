package cn.midelor.hmcinema;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in server (stubs/server) in its own JVM once per test run (or uses one already running),
 * waits until it answers, and stops it when the run ends; and runs the main looper until
 * a condition holds, since the app's requests answer on OkHttp's threads.
 */
public final class StandInServer {
    private static Process process;

    private StandInServer() {
    }

    public static synchronized void start() throws Exception {
        if (answers()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "-Dserver.keystore=" + System.getProperty("server.keystore"),
                "stubs/server/CinemaServer.java").redirectErrorStream(true)
                .redirectOutput(new File("target/server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            if (answers()) {
                return;
            }
            Thread.sleep(200);
        }
        throw new IllegalStateException("the stand-in server did not start");
    }

    private static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception notYet) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
