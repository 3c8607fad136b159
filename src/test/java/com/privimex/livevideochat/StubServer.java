/*
 * Starts the Node stub server as a child process and reads the port from its first output line. It
 * points the app's base URL at that port, then copies every later output line into a list that
 * tests read as the server's record. waitFor is the shared polling helper: it idles the
 * Robolectric main looper between checks so posted callbacks run. close must be called to end the
 * process, which tests do in tearDown.
 */
package com.privimex.livevideochat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privimex.livevideochat.extra.WebCallUtils;

import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs stubs/server on a free port of 127.0.0.1 and points the app at it; keeps the lines it
 * prints (each report and block it records).
 */
class StubServer implements AutoCloseable {
    /**
     * A CopyOnWriteArrayList, because the reader thread appends while the test thread reads.
     */
    final List<String> lines = new CopyOnWriteArrayList<>();
    private final Process process;

    StubServer(String localVideo) throws IOException {
        ProcessBuilder builder = new ProcessBuilder("node", "stubs/server/server.js").redirectErrorStream(true);
        // PORT 0 lets the server pick a free port, which it reports on its first line.
        builder.environment().put("PORT", "0");
        if (localVideo != null) {
            builder.environment().put("LOCAL_VIDEO", localVideo);
        }
        process = builder.directory(new File(System.getProperty("user.dir"))).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // readLine blocks until the server prints its first line, so the constructor returns only
        // once the server is listening. Any other first line, or an exit before printing, fails
        // construction.
        String first = out.readLine();
        if (first == null || !first.startsWith("listening ")) {
            throw new IOException("stub server did not start: " + first);
        }
        // substring(10) drops the 10-character "listening " prefix, so "listening 43121" yields
        // port 43121.
        WebCallUtils.webBaseUrl = "http://127.0.0.1:" + first.substring(10) + "/";
        // Nulls the webCallUtils static field so that later requests are built against the new
        // base URL.
        ReflectionHelpers.setStaticField(WebCallUtils.class, "webCallUtils", null);
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread, so a stream that never closes cannot keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    /** Runs the main looper until the condition holds, for at most the given real time. */
    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper is idled before each check so queued main-thread work runs first. The
            // condition is always checked at least once, even when millis is 0, and the 20 ms
            // sleep gives background threads real time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
