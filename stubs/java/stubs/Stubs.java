// Starts the two stand-ins: the IPTV panel (PanelStub, plain HTTP) and the app's own backend
// (BackendStub, HTTPS on the *.example names that stubs/setup.sh points at this machine).
package stubs;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * System properties: stubs.panelPort (8089), stubs.backendPort (443), stubs.keystore (the
 * stubs.jks setup.sh writes; defaults to javax.net.ssl.trustStore, the same file), stubs.data
 * (the stubs/data folder; found from the working directory upwards when unset).
 */
public final class Stubs {
    private static boolean started;

    private Stubs() {}

    /** Starts both stand-ins once per JVM, on daemon threads. */
    public static synchronized void start() {
        if (started) return;
        // Another class loader (a second Robolectric sandbox) or process already serves them.
        if (answers()) { started = true; return; }
        Path data = dataDir();
        String ks = System.getProperty("stubs.keystore", System.getProperty("javax.net.ssl.trustStore", ""));
        if (ks.isEmpty() || !Files.isRegularFile(Paths.get(ks)))
            throw new IllegalStateException("No keystore: run stubs/setup.sh OUTDIR, then pass -Dstubs.keystore=OUTDIR/stubs.jks");
        char[] pass = System.getProperty("stubs.keystorePassword", "changeit").toCharArray();
        Throwable[] failed = new Throwable[1];
        // Servers started from a daemon thread get daemon dispatcher threads.
        Thread t = new Thread(() -> {
            try {
                new PanelStub(data).start(panelPort());
                new BackendStub(data).start(backendPort(), Paths.get(ks), pass);
            } catch (Throwable e) {
                failed[0] = e;
            }
        }, "stubs-start");
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        if (failed[0] != null) throw new IllegalStateException("Stand-ins did not start: " + failed[0], failed[0]);
        started = true;
    }

    /** Base URL of the panel stand-in, e.g. "http://localhost:8089". */
    public static String panelBase() { return "http://localhost:" + panelPort(); }

    static int panelPort() { return Integer.getInteger("stubs.panelPort", 8089); }

    static int backendPort() { return Integer.getInteger("stubs.backendPort", 443); }

    private static boolean answers() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + panelPort() + "/stubs/ping").openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            boolean ok = c.getResponseCode() == 200
                && "stubs".equals(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            c.disconnect();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }

    /** stubs.data, else the first stubs/data found from the working directory upwards. */
    static Path dataDir() {
        String p = System.getProperty("stubs.data");
        if (p != null) return Paths.get(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/data");
            if (new File(f, "panel/users.json").isFile()) return f.toPath();
        }
        throw new IllegalStateException("stubs/data not found above " + new File("").getAbsolutePath() + "; set -Dstubs.data");
    }

    /** Runs the stand-ins by hand until interrupted. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("panel stand-in:   " + panelBase() + "  (users in stubs/data/panel/users.json)");
        System.out.println("backend stand-in: https://<any *.example host>:" + backendPort());
        Thread.currentThread().join();
    }
}
