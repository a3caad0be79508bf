// Stands in for the app's own backend (the https *.example hosts): device activation and sync,
// access verdict and sign-up, licence, config, notices, updates, lineup, guide, sync, reports.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class BackendStub {
    /** Path → query (GET) or body (POST) of every request received, in order. */
    private static final Map<String, List<String>> LOG = new ConcurrentHashMap<>();
    private static volatile BackendStub running;

    private final Path dir;
    private final PanelData panel;
    private Map<String, Object> devices, service, lineup;
    private String apkSha = "";
    // State the app changes; reset() brings it back to the data.
    private final Map<String, String> sync = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> contacts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final Set<String> gatewayDown = ConcurrentHashMap.newKeySet();
    private final Set<String> unreachable = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orderNo = new AtomicInteger();

    BackendStub(Path dataDir) throws IOException {
        dir = dataDir.resolve("backend");
        panel = new PanelData(dataDir.resolve("panel"));
        load();
    }

    private synchronized void load() throws IOException {
        devices = Json.obj(Json.parse(PanelData.read(dir.resolve("devices.json"))));
        service = Json.obj(Json.parse(PanelData.read(dir.resolve("service.json"))));
        lineup = Json.obj(Json.parse(PanelData.read(dir.resolve("lineup.json"))));
        Map<String, Object> v = Json.obj(Json.parse(PanelData.read(dir.resolve("version.json"))));
        Path apk = dir.resolve("app").resolve(Json.str(v, "apk"));
        if (Files.isRegularFile(apk)) apkSha = sha256(Files.readAllBytes(apk));
        sync.clear(); contacts.clear(); orders.clear(); gatewayDown.clear(); unreachable.clear();
        for (Object u : Json.arr(service.get("gatewayDown"))) gatewayDown.add(u.toString().toLowerCase(Locale.ROOT));
    }

    HttpsServer start(int port, Path keystore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(keystore)) { ks.load(in, password); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        s.setHttpsConfigurator(new HttpsConfigurator(followingTls(kmf.getKeyManagers())));
        s.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Throwable t) {
                Web.text(ex, 500, "text/plain", "backend stand-in error: " + t);
            }
        });
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; }));
        s.start();
        running = this;
        return s;
    }

    /**
     * A TLS context whose engines come from the provider first in line when each connection
     * opens: the JDK's TLS fails once a test host (Robolectric's Conscrypt) is put first after
     * the server started, while that provider's own TLS works.
     */
    private static SSLContext followingTls(KeyManager[] keys) throws Exception {
        Map<Provider, SSLContext> byProvider = new ConcurrentHashMap<>();
        Supplier<SSLContext> now = () -> {
            try {
                SSLContext c = SSLContext.getInstance("TLS");
                return byProvider.computeIfAbsent(c.getProvider(), p -> {
                    try { c.init(keys, null, null); } catch (KeyManagementException e) { throw new IllegalStateException(e); }
                    return c;
                });
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        };
        SSLContextSpi spi = new SSLContextSpi() {
            // Calling init on the returned context has no effect here, so the key managers handed
            // to followingTls are the only ones its engines ever use; a standard SSLContext
            // instead takes its key managers, trust managers and random source from init.
            @Override protected void engineInit(KeyManager[] k, TrustManager[] t, SecureRandom r) { }
            @Override protected SSLSocketFactory engineGetSocketFactory() { return now.get().getSocketFactory(); }
            @Override protected SSLServerSocketFactory engineGetServerSocketFactory() { return now.get().getServerSocketFactory(); }
            @Override protected SSLEngine engineCreateSSLEngine() { return now.get().createSSLEngine(); }
            @Override protected SSLEngine engineCreateSSLEngine(String host, int port) { return now.get().createSSLEngine(host, port); }
            @Override protected SSLSessionContext engineGetServerSessionContext() { return now.get().getServerSessionContext(); }
            @Override protected SSLSessionContext engineGetClientSessionContext() { return now.get().getClientSessionContext(); }
        };
        // getProvider on this context names the provider that was first in line when followingTls
        // ran, even after its engines start coming from another provider; in a standard SSLContext
        // the reported provider is the one that supplies the engines.
        return new SSLContext(spi, now.get().getProvider(), "TLS") { };
    }

    // ── what tests read and set ──────────────────────────────────────────────

    /** Queries (GET) or bodies (POST) received on [path] (e.g. "/api/player/crashlog"), oldest first. */
    public static List<String> received(String path) {
        if (running != null) return new ArrayList<>(LOG.getOrDefault(path, List.of()));
        // Started by another class loader or process: ask it through the panel's control path.
        Web.Got g = Web.get(Stubs.panelBase() + "/stubs/received?path=" + Web.enc(path));
        List<String> out = new ArrayList<>();
        for (Object o : Json.arr(Json.parse(g.text()))) out.add(String.valueOf(o));
        return out;
    }

    /** Clears the log and brings sync, contacts, orders, lineup and gateway state back to the data. */
    public static void reset() {
        if (running == null) { Web.get(Stubs.panelBase() + "/stubs/reset"); return; }
        LOG.clear();
        try { running.load(); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** Marks the gateway lane of [user] down (its gateway playlist answers 503 with the panel bases) or up. */
    public static void gatewayDown(String user, boolean down) {
        if (running == null) { Web.get(Stubs.panelBase() + "/stubs/gateway?user=" + Web.enc(user) + "&down=" + down); return; }
        if (down) running.gatewayDown.add(user.toLowerCase(Locale.ROOT)); else running.gatewayDown.remove(user.toLowerCase(Locale.ROOT));
    }

    /** Makes the service unreachable (connection dropped, no answer) for requests naming device [mac], or reachable again. */
    public static void unreachable(String mac, boolean down) {
        if (running == null) { Web.get(Stubs.panelBase() + "/stubs/unreachable?mac=" + Web.enc(mac) + "&down=" + down); return; }
        if (down) running.unreachable.add(mac.toUpperCase(Locale.ROOT)); else running.unreachable.remove(mac.toUpperCase(Locale.ROOT));
    }

    /** The panel's /stubs/ paths, so other class loaders and processes reach the state above. */
    static void control(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/stubs/received": Web.json(ex, 200, LOG.getOrDefault(q.getOrDefault("path", ""), List.of())); return;
            default:
                if (running == null) { Web.text(ex, 503, "text/plain", "backend stand-in not running"); return; }
        }
        switch (path) {
            case "/stubs/ping": Web.text(ex, 200, "text/plain", "stubs"); return;
            case "/stubs/reset": reset(); Web.json(ex, 200, Json.map("ok", true)); return;
            case "/stubs/gateway":
                gatewayDown(q.getOrDefault("user", ""), Boolean.parseBoolean(q.get("down")));
                Web.json(ex, 200, Json.map("ok", true));
                return;
            case "/stubs/unreachable":
                unreachable(q.getOrDefault("mac", ""), Boolean.parseBoolean(q.get("down")));
                Web.json(ex, 200, Json.map("ok", true));
                return;
            default: Web.text(ex, 404, "text/plain", "Not found");
        }
    }

    // ── dispatch ─────────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        String body = post ? Web.body(ex) : "";
        String raw = ex.getRequestURI().getRawQuery();
        LOG.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(post ? body : raw == null ? "" : raw);
        Map<String, String> q = Web.query(ex);
        Map<String, Object> b = post ? Json.object(body) : null;
        String mac = (post ? Json.str(b, "mac") : q.getOrDefault("mac", "")).toUpperCase(Locale.ROOT);
        if (!mac.isEmpty() && unreachable.contains(mac)) { ex.close(); return; }
        switch (path) {
            case "/api/player/device": device(ex, q); return;
            case "/api/player/login": login(ex, q); return;
            case "/api/player/collection": collection(ex, q); return;
            case "/api/player/comingup": comingUp(ex, q); return;
            case "/api/player/access": access(ex, q); return;
            case "/api/player/byo-start": byoStart(ex, b); return;
            case "/api/player/byo-info-needed": byoInfoNeeded(ex, q); return;
            case "/api/player/byo-contact": byoContact(ex, b); return;
            case "/api/player/app-license":
                // The licence check always refuses.
                Web.json(ex, 200, Json.map("activated", false, "deviceId", q.getOrDefault("deviceId", ""),
                    "message", Json.str(service, "licenceMessage")));
                return;
            case "/api/player/config": Web.text(ex, 200, "application/json", PanelData.read(dir.resolve("config.json"))); return;
            case "/api/player/notice": notice(ex, q); return;
            case "/api/player/crashlog": report(ex, b, "message"); return;
            case "/api/player/checkin": report(ex, b, "event"); return;
            case "/api/player/report": report(ex, b, "note"); return;
            case "/api/player/parental": report(ex, b, "enabled"); return;
            case "/api/player/attribution": attribution(ex, b); return;
            case "/api/player/room": room(ex, b); return;
            case "/api/player/play-purchase":
                // Recorded only: nothing here makes a purchase paid.
                if (b == null || Json.str(b, "purchaseToken").isEmpty()) { Web.json(ex, 400, Json.map("ok", false, "error", "purchaseToken missing")); return; }
                Web.json(ex, 200, Json.map("ok", true, "paid", false, "status", "pending"));
                return;
            case "/api/player/sync": sync(ex, q, post, body, b); return;
            case "/api/player/lineup": if (post) publish(ex, b); else lineup(ex); return;
            case "/api/player/lineup/unmatched":
                if (b == null) { Web.json(ex, 400, Json.map("ok", false)); return; }
                Web.json(ex, 200, Json.map("ok", true, "received", Json.arr(b.get("items")).size()));
                return;
            case "/api/epg/schedule": schedule(ex, q); return;
            case "/api/player/epg": shortEpg(ex, q); return;
            case "/api/player/alts": alts(ex, q); return;
            case "/api/player/catchup_channels": catchup(ex, q); return;
            case "/api/player/timeshift": timeshift(ex, q); return;
            case "/api/player/get.php": case "/api/player/playlist": gatewayPlaylist(ex, q); return;
            case "/api/player/player_api.php": gatewayApi(ex, q); return;
            case "/api/player/logo":
                if (q.getOrDefault("u", "").startsWith("http")) Web.redirect(ex, q.get("u"));
                else Web.text(ex, 400, "text/plain", "u missing");
                return;
            case "/app/version.json": version(ex); return;
            default:
                if (path.startsWith("/app/") && path.endsWith(".apk") && !path.substring(5).contains("/")) {
                    Path f = dir.resolve("app").resolve(path.substring(5));
                    if (Files.isRegularFile(f)) { Web.file(ex, f, "application/vnd.android.package-archive"); return; }
                }
                if (path.startsWith("/pay/")) { payPage(ex, path.substring(5)); return; }
                if (path.startsWith("/api/player/local/")) { localStream(ex, path.substring(18)); return; }
                Web.text(ex, 404, "text/plain", "Not found");
        }
    }

    // ── device, access, sign-up, contact ─────────────────────────────────────

    private Map<String, Object> deviceEntry(String mac) {
        if (mac == null) return null;
        for (Map.Entry<String, Object> e : devices.entrySet())
            if (e.getKey().equalsIgnoreCase(mac.trim())) return Json.obj(e.getValue());
        return null;
    }

    /** The device table's answer for ?mac=: assignment, playlists (pointing at the panel stand-in), expiry, command. */
    private void device(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, Object> d = deviceEntry(q.get("mac"));
        if (d == null) { Web.json(ex, 200, Json.map("assigned", false)); return; }
        Map<String, Object> out = Json.object(Json.write(d).replace("{panel}", Stubs.panelBase()));
        out.remove("contact");
        out.remove("access");
        Web.json(ex, 200, out);
    }

    /** Service account sign-in: the account's playlist (on the panel stand-in), status and expiry. */
    private void login(HttpExchange ex, Map<String, String> q) throws IOException {
        String user = q.getOrDefault("username", ""), pass = q.getOrDefault("password", "");
        for (Object o : Json.arr(Json.parse(PanelData.read(dir.resolve("accounts.json"))))) {
            Map<String, Object> a = Json.object(Json.write(o).replace("{panel}", Stubs.panelBase()));
            if (!Json.str(a, "username").equalsIgnoreCase(user) || !Json.str(a, "password").equals(pass)) continue;
            if (a.containsKey("active") && !Json.bool(a, "active")) {
                Web.json(ex, 200, Json.map("ok", false, "message", "Account is not active"));
                return;
            }
            a.remove("password");
            a.remove("active");
            Map<String, Object> out = Json.map("ok", true);
            out.putAll(a);
            Web.json(ex, 200, out);
            return;
        }
        Web.json(ex, 200, Json.map("ok", false, "message", "Incorrect username or password."));
    }

    /** Known device → allowed (or disabled as the table says); unknown → blocked with sign-up plans and prices. */
    private void access(HttpExchange ex, Map<String, String> q) throws IOException {
        String mac = q.getOrDefault("mac", "");
        if (mac.isBlank()) { Web.json(ex, 400, Json.map("error", "mac missing")); return; }
        Map<String, Object> d = deviceEntry(mac);
        if (d != null && "disabled".equals(Json.str(d, "access"))) {
            Web.json(ex, 200, Json.map("allowed", false, "status", "disabled",
                "message", Json.str(d, "message").isEmpty() ? Json.str(service, "disabledMessage") : Json.str(d, "message")));
            return;
        }
        if (d != null) { Web.json(ex, 200, Json.map("allowed", true)); return; }
        Map<String, Object> c = contacts.getOrDefault(mac.toUpperCase(Locale.ROOT), Map.of());
        Web.json(ex, 200, Json.map("allowed", false, "status", "signup", "message", Json.str(service, "signupMessage"),
            "trialDays", service.get("trialDays"), "prices", service.get("prices"),
            "name", Json.str(c, "name"), "phone", Json.str(c, "phone"), "email", Json.str(c, "email")));
    }

    /** Starts a checkout: the missing fields, or a pay URL for a new unpaid order. */
    private void byoStart(HttpExchange ex, Map<String, Object> b) throws IOException {
        if (b == null) { Web.json(ex, 400, Json.map("ok", false, "error", "Bad request.")); return; }
        String mac = Json.str(b, "mac"), name = Json.str(b, "name").trim(), phone = Json.str(b, "phone").trim();
        String email = Json.str(b, "email").trim(), plan = Json.str(b, "plan");
        Map<String, Object> need = new LinkedHashMap<>();
        if (name.isEmpty()) need.put("name", true);
        if (phone.replaceAll("\\D", "").length() < 7) need.put("phone", true);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) need.put("email", true);
        if (!need.isEmpty()) { Web.json(ex, 200, Json.map("ok", false, "need", need)); return; }
        if (!Json.arr(service.get("plans")).contains(plan)) {
            Web.json(ex, 200, Json.map("ok", false, "error", "Unknown plan \"" + plan + "\"."));
            return;
        }
        if (mac.isBlank()) { Web.json(ex, 200, Json.map("ok", false, "error", "This TV has no device id.")); return; }
        contacts.put(mac.toUpperCase(Locale.ROOT), Json.map("name", name, "phone", phone, "email", email));
        String id = "ord-" + orderNo.incrementAndGet();
        orders.put(id, Json.map("mac", mac, "plan", plan, "price", Json.obj(service.get("prices")).get(plan), "status", "unpaid"));
        Web.json(ex, 200, Json.map("ok", true, "orderId", id,
            "payUrl", Json.str(service, "payBase") + id + "?plan=" + Web.enc(plan) + "&mac=" + Web.enc(mac)));
    }

    private void payPage(HttpExchange ex, String id) throws IOException {
        Map<String, Object> o = orders.get(id);
        if (o == null) { Web.text(ex, 404, "text/plain", "Unknown order"); return; }
        Web.text(ex, 200, "text/html", "<html><body><h1>Checkout " + Json.str(o, "plan") + " — " + Json.str(o, "price")
            + "</h1><p>Device " + Json.str(o, "mac") + ". Order " + id + " is " + Json.str(o, "status")
            + ": this stand-in takes no payment.</p></body></html>");
    }

    /** Whether this device (or user) still owes contact details: known device without contact, or a listed user. */
    private void byoInfoNeeded(HttpExchange ex, Map<String, String> q) throws IOException {
        String mac = q.getOrDefault("mac", ""), u = q.getOrDefault("u", "");
        Map<String, Object> d = deviceEntry(mac);
        if (d != null && !Json.bool(d, "expired") && d.get("contact") == null
                && !contacts.containsKey(mac.toUpperCase(Locale.ROOT))) {
            String url = Json.str(d, "playlistUrl").replace("{panel}", Stubs.panelBase());
            String base = param(url, "base");
            Web.json(ex, 200, Json.map("needed", true, "base", base.isEmpty() ? Stubs.panelBase() : base,
                "username", param(url, "username").isEmpty() ? u : param(url, "username")));
            return;
        }
        if (!u.isEmpty() && Json.arr(service.get("byoUsers")).contains(u) && !contacts.containsKey("u:" + u)) {
            Web.json(ex, 200, Json.map("needed", true, "base", Stubs.panelBase(), "username", u));
            return;
        }
        Web.json(ex, 200, Json.map("needed", false));
    }

    private void byoContact(HttpExchange ex, Map<String, Object> b) throws IOException {
        if (b == null || Json.str(b, "name").isBlank() || (Json.str(b, "phone").isBlank() && Json.str(b, "email").isBlank())) {
            Web.json(ex, 400, Json.map("ok", false, "error", "Name and a phone or email are required."));
            return;
        }
        Map<String, Object> c = Json.map("name", Json.str(b, "name"), "phone", Json.str(b, "phone"), "email", Json.str(b, "email"));
        if (!Json.str(b, "mac").isBlank()) contacts.put(Json.str(b, "mac").toUpperCase(Locale.ROOT), c);
        if (!Json.str(b, "username").isBlank()) contacts.put("u:" + Json.str(b, "username"), c);
        Web.json(ex, 200, Json.map("ok", true));
    }

    private static String param(String url, String name) {
        Matcher m = Pattern.compile("[?&]" + name + "=([^&]*)").matcher(url);
        return m.find() ? Web.dec(m.group(1)) : "";
    }

    // ── notices, reports, referral, room, sync ───────────────────────────────

    /** The first notice whose "when" holds for ?exp, ?u and ?mac; {"enabled":false} when none does. */
    private void notice(HttpExchange ex, Map<String, String> q) throws IOException {
        LocalDate exp = parseExp(q.getOrDefault("exp", ""));
        for (Object o : Json.arr(Json.parse(PanelData.read(dir.resolve("notices.json"))))) {
            Map<String, Object> n = Json.obj(o);
            Map<String, Object> w = Json.obj(n.get("when"));
            if (w.containsKey("mac") && !Json.str(w, "mac").equalsIgnoreCase(q.getOrDefault("mac", ""))) continue;
            if (w.containsKey("u") && !Json.str(w, "u").equals(q.getOrDefault("u", ""))) continue;
            if (w.containsKey("expWithinDays")) {
                if (exp == null) continue;
                long left = exp.toEpochDay() - LocalDate.now(ZoneOffset.UTC).toEpochDay();
                if (left < 0 || left > Long.parseLong(Json.str(w, "expWithinDays"))) continue;
            }
            Map<String, Object> out = Json.object(Json.write(n).replace("{exp}", exp == null ? "" : exp.toString()));
            out.remove("when");
            out.put("enabled", true);
            Web.json(ex, 200, out);
            return;
        }
        Web.json(ex, 200, Json.map("enabled", false));
    }

    /** Expiry sent as a date ("2031-12-31…") or as unix seconds/milliseconds. */
    private static LocalDate parseExp(String s) {
        try {
            if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(s.substring(0, 10));
            if (s.matches("\\d+")) {
                long v = Long.parseLong(s);
                if (v < 100_000_000_000L) v *= 1000;
                return java.time.Instant.ofEpochMilli(v).atZone(ZoneOffset.UTC).toLocalDate();
            }
        } catch (RuntimeException ignored) { }
        return null;
    }

    /** Crash, check-in, problem and parental reports: kept in the log; a body without [field] is refused. */
    private void report(HttpExchange ex, Map<String, Object> b, String field) throws IOException {
        if (b == null || !b.containsKey(field)) { Web.json(ex, 400, Json.map("ok", false, "error", field + " missing")); return; }
        Web.json(ex, 200, Json.map("ok", true));
    }

    private void attribution(HttpExchange ex, Map<String, Object> b) throws IOException {
        if (b == null) { Web.json(ex, 400, Json.map("ok", false)); return; }
        String code = Json.str(b, "code").toUpperCase(Locale.ROOT);
        boolean known = Json.arr(service.get("referralCodes")).contains(code);
        boolean who = !Json.str(b, "username").isBlank() || !Json.str(b, "mac").isBlank();
        Web.json(ex, 200, known && who ? Json.map("ok", true, "code", code)
            : Json.map("ok", false, "error", known ? "username or mac missing" : "Unknown referral code"));
    }

    private void room(HttpExchange ex, Map<String, Object> b) throws IOException {
        if (b == null || Json.str(b, "mac").isBlank() || Json.str(b, "room").isBlank()) {
            Web.json(ex, 400, Json.map("ok", false));
            return;
        }
        Web.json(ex, 200, Json.map("ok", true, "room", Json.str(b, "room")));
    }

    /** POST stores the pushed lists per mac; GET ?mac= returns what was last pushed (updatedAt 0 when nothing). */
    private void sync(HttpExchange ex, Map<String, String> q, boolean post, String body, Map<String, Object> b) throws IOException {
        if (post) {
            if (b == null || Json.str(b, "mac").isBlank()) { Web.json(ex, 400, Json.map("ok", false, "error", "mac missing")); return; }
            sync.put(Json.str(b, "mac").toUpperCase(Locale.ROOT), body);
            Web.json(ex, 200, Json.map("ok", true, "updatedAt", b.get("updatedAt")));
            return;
        }
        String mac = q.getOrDefault("mac", "");
        String stored = sync.get(mac.toUpperCase(Locale.ROOT));
        if (stored != null) Web.text(ex, 200, "application/json", stored);
        else Web.json(ex, 200, Json.map("mac", mac, "updatedAt", 0));
    }

    // ── lineup ───────────────────────────────────────────────────────────────

    private synchronized void lineup(HttpExchange ex) throws IOException {
        Map<String, Object> out = Json.map("ok", true);
        out.putAll(lineup);
        Web.json(ex, 200, out);
    }

    /** Publish by an owner key: order and hidden replace the lineup's, aliases merge, the version goes up. */
    private synchronized void publish(HttpExchange ex, Map<String, Object> b) throws IOException {
        if (b == null || !Json.arr(service.get("ownerKeys")).contains(Json.str(b, "ownerKey"))) {
            Web.json(ex, 403, Json.map("ok", false, "error", "Unknown owner key"));
            return;
        }
        if (!(b.get("order") instanceof List)) { Web.json(ex, 400, Json.map("ok", false, "error", "order missing")); return; }
        lineup.put("order", b.get("order"));
        lineup.put("hidden", Json.arr(b.get("hidden")));
        Map<String, Object> aliases = new LinkedHashMap<>();
        for (Object o : Json.arr(lineup.get("aliases"))) aliases.put(Json.str(Json.obj(o), "alias"), o);
        for (Object o : Json.arr(b.get("aliases"))) aliases.put(Json.str(Json.obj(o), "alias"), o);
        lineup.put("aliases", new ArrayList<>(aliases.values()));
        long version = Long.parseLong(Json.str(lineup, "version")) + 1;
        lineup.put("version", version);
        Web.json(ex, 200, Json.map("ok", true, "version", version));
    }

    // ── guide, alternates, catch-up (the service reads the panel for the user) ─

    private static String panelBaseOr(String base) {
        return base == null || base.isBlank() ? Stubs.panelBase() : base.replaceAll("/+$", "");
    }

    /** Programmes (ms) for the next ?hours of the channel matched by tvg_id, else by name. */
    private void schedule(HttpExchange ex, Map<String, String> q) throws IOException {
        String tvg = q.getOrDefault("tvg_id", ""), name = norm(q.getOrDefault("name", ""));
        Map<String, Object> ch = null;
        for (Map<String, Object> s : panel.live) {
            if (Json.arr(s.get("programmes")).isEmpty()) continue;
            if (!tvg.isBlank() && Json.str(s, "tvgId").equalsIgnoreCase(tvg)) { ch = s; break; }
            if (ch == null && !name.isEmpty() && norm(Json.str(s, "name")).equals(name)) ch = s;
        }
        if (ch == null) { Web.json(ex, 200, Json.map("matched", false, "programs", List.of())); return; }
        int hours;
        try { hours = Math.max(1, Integer.parseInt(q.getOrDefault("hours", "6"))); } catch (NumberFormatException e) { hours = 6; }
        long now = System.currentTimeMillis();
        List<Object> progs = new ArrayList<>();
        for (PanelData.Prog p : PanelData.programmes(ch, now, now + hours * 3_600_000L))
            progs.add(Json.map("start", p.startMs, "stop", p.stopMs, "title", p.title, "desc", p.desc));
        Web.json(ex, 200, Json.map("matched", true, "channel", Json.str(ch, "tvgId"), "programs", progs));
    }

    private static String norm(String s) { return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""); }

    /** The panel's short EPG for the stream, as {programs:[{startMs,stopMs,title,description}]}. */
    private void shortEpg(HttpExchange ex, Map<String, String> q) throws IOException {
        Web.Got g = Web.get(panelBaseOr(q.get("base")) + "/player_api.php?username=" + Web.enc(q.getOrDefault("username", ""))
            + "&password=" + Web.enc(q.getOrDefault("password", "")) + "&action=get_short_epg&stream_id="
            + Web.enc(q.getOrDefault("stream_id", "")) + "&limit=" + Web.enc(q.getOrDefault("limit", "4")));
        Map<String, Object> o = g.code == 200 ? Json.object(g.text()) : null;
        if (o == null || !o.containsKey("epg_listings")) {
            Web.json(ex, g.code == 200 ? 401 : 502, Json.map("error", "The panel refused the request.", "programs", List.of()));
            return;
        }
        List<Object> progs = new ArrayList<>();
        Base64.Decoder d = Base64.getDecoder();
        for (Object x : Json.arr(o.get("epg_listings"))) {
            Map<String, Object> e = Json.obj(x);
            progs.add(Json.map("startMs", Long.parseLong(Json.str(e, "start_timestamp")) * 1000,
                "stopMs", Long.parseLong(Json.str(e, "stop_timestamp")) * 1000,
                "title", new String(d.decode(Json.str(e, "title")), StandardCharsets.UTF_8),
                "description", new String(d.decode(Json.str(e, "description")), StandardCharsets.UTF_8)));
        }
        Web.json(ex, 200, Json.map("programs", progs));
    }

    private static final Pattern LIVE_URL = Pattern.compile("^(https?://[^/]+)/live/([^/]+)/([^/]+)/(\\d+)\\.(\\w+)$");

    /** Other streams of the same channel (same tvg-id) on the same panel, same account and format. */
    private void alts(HttpExchange ex, Map<String, String> q) throws IOException {
        List<Object> alts = new ArrayList<>();
        Matcher m = LIVE_URL.matcher(q.getOrDefault("url", ""));
        if (m.matches()) {
            Map<String, Object> s = PanelData.byId(panel.live, m.group(4));
            String tvg = s == null ? "" : Json.str(s, "tvgId");
            for (Map<String, Object> o : panel.live)
                if (!tvg.isEmpty() && tvg.equals(Json.str(o, "tvgId")) && o != s)
                    alts.add(m.group(1) + "/live/" + m.group(2) + "/" + m.group(3) + "/" + Json.str(o, "id") + "." + m.group(5));
        }
        Web.json(ex, 200, Json.map("alts", alts));
    }

    /**
     * Titles tagged [tag]: the account's movies and series (read from its panel) whose category
     * name holds one of the tag's words in collections.json.
     */
    private void collection(HttpExchange ex, Map<String, String> q) throws IOException {
        List<Object> words = Json.arr(Json.obj(Json.parse(PanelData.read(dir.resolve("collections.json")))).get(q.getOrDefault("tag", "")));
        if (words.isEmpty()) { Web.json(ex, 404, Json.map("error", "Unknown tag", "movies", List.of(), "series", List.of())); return; }
        String base = panelBaseOr(q.get("base")), u = q.getOrDefault("username", ""), p = q.getOrDefault("password", "");
        String api = base + "/player_api.php?username=" + Web.enc(u) + "&password=" + Web.enc(p) + "&action=";
        Object movies = Json.tryParse(Web.get(api + "get_vod_streams").text());
        Object series = Json.tryParse(Web.get(api + "get_series").text());
        if (!(movies instanceof List) || !(series instanceof List)) { Web.json(ex, 401, Json.map("error", "The panel refused the request.")); return; }
        Set<String> movieCats = taggedCats(Json.tryParse(Web.get(api + "get_vod_categories").text()), words);
        Set<String> seriesCats = taggedCats(Json.tryParse(Web.get(api + "get_series_categories").text()), words);
        List<Object> outM = new ArrayList<>(), outS = new ArrayList<>();
        for (Object o : Json.arr(movies)) {
            Map<String, Object> m = Json.obj(o);
            if (!movieCats.contains(Json.str(m, "category_id"))) continue;
            String ext = Json.str(m, "container_extension").isEmpty() ? "mp4" : Json.str(m, "container_extension");
            outM.add(Json.map("id", Json.str(m, "stream_id"), "name", Json.str(m, "name"), "icon", Json.str(m, "stream_icon"),
                "rating", Json.str(m, "rating"), "url", base + "/movie/" + Web.enc(u) + "/" + Web.enc(p) + "/" + Json.str(m, "stream_id") + "." + ext,
                "year", PanelData.year(m)));
        }
        for (Object o : Json.arr(series)) {
            Map<String, Object> s = Json.obj(o);
            if (!seriesCats.contains(Json.str(s, "category_id"))) continue;
            outS.add(Json.map("id", Json.str(s, "series_id"), "name", Json.str(s, "name"), "icon", Json.str(s, "cover"),
                "plot", Json.str(s, "plot"), "year", PanelData.year(s), "rating", Json.str(s, "rating")));
        }
        Web.json(ex, 200, Json.map("movies", outM, "series", outS));
    }

    private static Set<String> taggedCats(Object cats, List<Object> words) {
        Set<String> out = new java.util.HashSet<>();
        for (Object o : Json.arr(cats)) {
            String name = Json.str(Json.obj(o), "category_name").toLowerCase(Locale.ROOT);
            for (Object w : words) if (name.contains(String.valueOf(w))) out.add(Json.str(Json.obj(o), "category_id"));
        }
        return out;
    }

    /** "Coming up" posts for ?u=: those for everyone plus those naming this user, newest first. */
    private void comingUp(HttpExchange ex, Map<String, String> q) throws IOException {
        String u = q.getOrDefault("u", "");
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Object o : Json.arr(Json.parse(PanelData.read(dir.resolve("comingup.json")).replace("{panel}", Stubs.panelBase())))) {
            Map<String, Object> p = Json.obj(o);
            if (p.containsKey("users") && !Json.arr(p.get("users")).contains(u)) continue;
            p.remove("users");
            posts.add(p);
        }
        posts.sort((a, b) -> Json.str(b, "date").compareTo(Json.str(a, "date")));
        Web.json(ex, 200, Json.map("posts", posts));
    }

    /** Archive days per stream id, from the panel's live streams of this account. */
    private void catchup(HttpExchange ex, Map<String, String> q) throws IOException {
        Web.Got g = Web.get(panelBaseOr(q.get("base")) + "/player_api.php?username=" + Web.enc(q.getOrDefault("username", ""))
            + "&password=" + Web.enc(q.getOrDefault("password", "")) + "&action=get_live_streams");
        Object list = g.code == 200 ? Json.tryParse(g.text()) : null;
        if (!(list instanceof List)) { Web.json(ex, 401, Json.map("error", "The panel refused the request.")); return; }
        Map<String, Object> archive = new LinkedHashMap<>();
        for (Object o : Json.arr(list)) {
            Map<String, Object> s = Json.obj(o);
            if ("1".equals(Json.str(s, "tv_archive"))) archive.put(Json.str(s, "stream_id"), s.get("tv_archive_duration"));
        }
        Web.json(ex, 200, Json.map("archive", archive));
    }

    /** A past programme: the panel's stream for the account, relayed. */
    private void timeshift(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!q.getOrDefault("stream", "").matches("\\d+") || !q.getOrDefault("back", "").matches("-?\\d+")
                || !q.getOrDefault("duration", "").matches("\\d+")) {
            Web.text(ex, 400, "text/plain", "stream, back and duration are required");
            return;
        }
        relay(ex, Web.get(panelBaseOr(q.get("base")) + "/live/" + Web.enc(q.getOrDefault("username", "")) + "/"
            + Web.enc(q.getOrDefault("password", "")) + "/" + q.get("stream") + ".ts"), null);
    }

    // ── gateway: playlists and player_api through the service ────────────────

    private boolean gatewayHost(HttpExchange ex) {
        String host = Web.base(ex, "https").substring(8).replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        for (Object h : Json.arr(service.get("gatewayHosts")))
            if (host.equals(h) || host.endsWith("." + h)) return true;
        return false;
    }

    /** True (and the 503 sent, with the panel bases to fall back on) when this user's gateway lane is down. */
    private boolean laneDown(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!gatewayHost(ex) || !gatewayDown.contains(q.getOrDefault("username", "").toLowerCase(Locale.ROOT))) return false;
        Web.json(ex, 503, Json.map("error", "Panel lane unavailable", "bases", List.of(Stubs.panelBase()), "base", Stubs.panelBase()));
        return true;
    }

    /**
     * get.php through the service: the account's M3U from ?base (or the service's own panel), with
     * the local channels of ?zip (blank: the default area) in a "Locals" folder at the top.
     */
    private void gatewayPlaylist(HttpExchange ex, Map<String, String> q) throws IOException {
        if (laneDown(ex, q)) return;
        String base = panelBaseOr(q.get("base"));
        Web.Got g = Web.get(base + "/get.php?username=" + Web.enc(q.getOrDefault("username", "")) + "&password="
            + Web.enc(q.getOrDefault("password", "")) + "&type=m3u_plus&output=ts");
        if (g.code == 200 && g.text().startsWith("#EXTM3U")) {
            Map<String, Object> locals = Json.obj(Json.parse(PanelData.read(dir.resolve("locals.json"))));
            String zip = q.getOrDefault("zip", "").isBlank() ? Json.str(locals, "defaultZip") : q.get("zip").trim();
            Map<String, Object> area = Json.obj(Json.obj(locals.get("areas")).get(zip));
            StringBuilder b = new StringBuilder("#EXTM3U\n");
            int n = 0;
            for (Object name : Json.arr(area == null ? null : area.get("channels")))
                b.append("#EXTINF:-1 tvg-id=\"\" tvg-name=\"").append(name).append("\" tvg-logo=\"\" group-title=\"\uD83D\uDCCD Locals\",")
                    .append(name).append('\n').append(Web.base(ex, "https")).append("/api/player/local/").append(zip)
                    .append('/').append(++n).append(".ts\n");
            g = new Web.Got(200, (b + g.text().substring("#EXTM3U".length()).replaceFirst("^[^\n]*\n", "")).getBytes(StandardCharsets.UTF_8), g.type);
        }
        relay(ex, g, gatewayHost(ex) ? base : null);
    }

    /** /api/player/local/{zip}/{n}.ts: the sample stream for a local channel of a known area. */
    private void localStream(HttpExchange ex, String rest) throws IOException {
        Matcher m = Pattern.compile("^(\\d+)/(\\d+)\\.ts$").matcher(rest);
        Map<String, Object> areas = Json.obj(Json.obj(Json.parse(PanelData.read(dir.resolve("locals.json")))).get("areas"));
        Map<String, Object> area = m.matches() ? Json.obj(areas.get(m.group(1))) : null;
        int n = m.matches() ? Integer.parseInt(m.group(2)) : 0;
        if (area == null || n < 1 || n > Json.arr(area.get("channels")).size()) { Web.text(ex, 404, "text/plain", "Not found"); return; }
        Web.file(ex, dir.getParent().resolve("media").resolve("sample.ts"), "video/mp2t");
    }

    /** player_api.php through the service (the gateway health probe), relayed to the panel. */
    private void gatewayApi(HttpExchange ex, Map<String, String> q) throws IOException {
        if (laneDown(ex, q)) return;
        String raw = ex.getRequestURI().getRawQuery();
        relay(ex, Web.get(panelBaseOr(q.get("base")) + "/player_api.php" + (raw == null ? "" : "?" + raw)), null);
    }

    private static void relay(HttpExchange ex, Web.Got g, String panelHeader) throws IOException {
        if (panelHeader != null && g.code / 100 == 2) ex.getResponseHeaders().set("X-WelriNo-Panel", panelHeader);
        Web.send(ex, g.code, g.type, g.body);
    }

    // ── update ───────────────────────────────────────────────────────────────

    private void version(HttpExchange ex) throws IOException {
        Map<String, Object> v = Json.obj(Json.parse(PanelData.read(dir.resolve("version.json"))));
        Web.json(ex, 200, Json.map("versionCode", v.get("versionCode"), "versionName", Json.str(v, "versionName"),
            "apkUrl", Json.str(v, "apkBase") + Json.str(v, "apk"), "releaseNotes", Json.str(v, "releaseNotes"),
            "sha256", apkSha, "forceUpdate", Json.bool(v, "forceUpdate"), "required", Json.bool(v, "required"),
            "minimumVersionCode", v.get("minimumVersionCode")));
    }

    static String sha256(byte[] bytes) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(bytes)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
