/*
 * Runs the stub film server in a separate Java process that shares this JVM's class path. start
 * waits until the server prints "ready" on its first output line before it returns a handle, and
 * close kills the process. Launcher opens one with try-with-resources around the whole run, so the
 * server is up before the app's first request and gone afterwards.
 */
package launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the replacement server of stubs/ in its own JVM, on port 443 of this machine, and stops it
 * on close. The build made its key store (tools/android-prepare.sh).
 */
public final class StubServer implements AutoCloseable {
    /**
     * The data file used when start is called without one.
     */
    public static final String DATA = "stubs/data/films.json";

    private final Process process;

    private StubServer(Process process) {
        this.process = process;
    }

    public static StubServer start() throws IOException {
        return start(DATA);
    }

    public static StubServer start(String dataFile) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Standard error goes straight to this process's console, while standard output stays
        // piped so that the ready line can be read below.
        Process process = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                "stubserver.FilmServer", dataFile, "target/tls/server.p12", "changeit", "443")
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        // readLine blocks until the child writes a line. A null, when the child exits without
        // writing, also counts as failure, and the child is destroyed before the exception is
        // thrown.
        if (!"ready".equals(out.readLine())) {
            process.destroy();
            throw new IOException("The replacement server did not start");
        }
        return new StubServer(process);
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        // Waiting for the exit means the process has ended, and has given up port 443, by the time
        // close returns.
        process.waitFor();
    }
}
