// Stands in for the IPTV panel a user points the app at: M3U playlist, Xtream player_api.php,
// XMLTV guide and the live/movie/series stream files, served over plain HTTP from stubs/data/panel.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class PanelStub {
    private final PanelData data;
    private final Path media;
    private final Map<String, byte[]> logos = new ConcurrentHashMap<>();

    PanelStub(Path dataDir) throws IOException {
        data = new PanelData(dataDir.resolve("panel"));
        media = dataDir.resolve("media");
    }

    /** Binds 127.0.0.1:[port]; the caller's thread kind (daemon) carries over to the server's. */
    HttpServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        s.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Throwable t) {
                Web.text(ex, 500, "text/plain", "panel stand-in error: " + t);
            }
        });
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "panel-stub"); t.setDaemon(true); return t; }));
        s.start();
        return s;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Web.query(ex);
        if (path.equals("/player_api.php")) playerApi(ex, q);
        else if (path.equals("/get.php")) playlist(ex, q.get("username"), q.get("password"));
        else if (path.equals("/playlist.m3u")) playlist(ex, q.get("user"), q.get("pass"));
        else if (path.equals("/xmltv.php")) xmltv(ex, q.get("username"), q.get("password"), true);
        else if (path.equals("/epg.xml")) xmltv(ex, null, null, false);
        else if (path.startsWith("/live/") || path.startsWith("/movie/") || path.startsWith("/series/")) stream(ex);
        else if (path.startsWith("/logos/") && path.endsWith(".png")) logo(ex, path.substring(7, path.length() - 4));
        else if (path.startsWith("/stubs/")) BackendStub.control(ex, path, q);
        else Web.text(ex, 404, "text/plain", "Not found");
    }

    // ── player_api.php ───────────────────────────────────────────────────────

    private void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, Object> user = data.user(q.get("username"), q.get("password"));
        if (user == null) {
            Web.json(ex, 200, Json.map("user_info", Json.map("auth", 0)));
            return;
        }
        String action = q.getOrDefault("action", "");
        String base = Web.base(ex, "http");
        if (action.isEmpty() || PanelData.expired(user)) {
            Map<String, Object> out = Json.map("user_info", userInfo(user));
            if (action.isEmpty()) out.put("server_info", serverInfo(ex));
            Web.json(ex, 200, out);
            return;
        }
        String cat = q.getOrDefault("category_id", "");
        List<Object> out = new ArrayList<>();
        switch (action) {
            case "get_live_categories":
                for (Map<String, Object> c : data.liveCatsFor(user)) out.add(cat(c));
                break;
            case "get_live_streams": {
                int num = 0;
                for (Map<String, Object> s : data.liveFor(user)) {
                    num++;
                    if (!cat.isEmpty() && !cat.equals(Json.str(s, "category"))) continue;
                    String tvg = Json.str(s, "tvgId");
                    long days = s.get("archiveDays") == null ? 0 : ((Number) s.get("archiveDays")).longValue();
                    out.add(Json.map("num", num, "name", Json.str(s, "name"), "stream_type", "live",
                        "stream_id", s.get("id"), "stream_icon", icon(base, s),
                        "epg_channel_id", tvg.isEmpty() ? null : tvg, "category_id", Json.str(s, "category"),
                        "tv_archive", days > 0 ? 1 : 0, "tv_archive_duration", days));
                }
                break;
            }
            case "get_vod_categories":
                for (Map<String, Object> c : data.vodCats) out.add(cat(c));
                break;
            case "get_vod_streams": {
                int num = 0;
                for (Map<String, Object> m : data.movies) {
                    num++;
                    if (!cat.isEmpty() && !cat.equals(Json.str(m, "category"))) continue;
                    out.add(Json.map("num", num, "name", Json.str(m, "name"), "stream_type", "movie",
                        "stream_id", m.get("id"), "stream_icon", base + "/logos/m" + Json.str(m, "id") + ".png",
                        "rating", Json.str(m, "rating"), "added", Json.str(m, "added"),
                        "category_id", Json.str(m, "category"), "container_extension", "mp4",
                        "year", PanelData.year(m)));
                }
                break;
            }
            case "get_vod_info": {
                Map<String, Object> m = PanelData.byId(data.movies, q.getOrDefault("vod_id", ""));
                if (m == null) { Web.json(ex, 200, Json.map("info", new ArrayList<>(), "movie_data", new ArrayList<>())); return; }
                String poster = base + "/logos/m" + Json.str(m, "id") + ".png";
                Web.json(ex, 200, Json.map(
                    "info", Json.map("name", Json.str(m, "name"), "plot", Json.str(m, "plot"),
                        "cast", Json.str(m, "cast"), "director", Json.str(m, "director"),
                        "genre", Json.str(m, "genre"), "releasedate", Json.str(m, "releaseDate"),
                        "duration", Json.str(m, "duration"), "rating", Json.str(m, "rating"),
                        "country", Json.str(m, "country"), "year", PanelData.year(m),
                        "cover_big", poster, "movie_image", poster),
                    "movie_data", Json.map("stream_id", m.get("id"), "name", Json.str(m, "name"),
                        "added", Json.str(m, "added"), "category_id", Json.str(m, "category"),
                        "container_extension", "mp4")));
                return;
            }
            case "get_series_categories":
                for (Map<String, Object> c : data.seriesCats) out.add(cat(c));
                break;
            case "get_series": {
                int num = 0;
                for (Map<String, Object> s : data.series) {
                    num++;
                    if (!cat.isEmpty() && !cat.equals(Json.str(s, "category"))) continue;
                    out.add(Json.map("num", num, "name", Json.str(s, "name"), "series_id", s.get("id"),
                        "cover", base + "/logos/s" + Json.str(s, "id") + ".png", "plot", Json.str(s, "plot"),
                        "cast", Json.str(s, "cast"), "director", Json.str(s, "director"),
                        "genre", Json.str(s, "genre"), "releaseDate", Json.str(s, "releaseDate"),
                        "last_modified", Json.str(s, "lastModified"), "rating", Json.str(s, "rating"),
                        "category_id", Json.str(s, "category"), "year", PanelData.year(s)));
                }
                break;
            }
            case "get_series_info":
                Web.json(ex, 200, seriesInfo(base, q.getOrDefault("series_id", "")));
                return;
            case "get_short_epg":
                Web.json(ex, 200, shortEpg(user, q.getOrDefault("stream_id", ""), q.getOrDefault("limit", "4")));
                return;
            default:
                Web.json(ex, 400, Json.map("error", "Unknown action " + action));
                return;
        }
        Web.json(ex, 200, out);
    }

    private static Map<String, Object> userInfo(Map<String, Object> u) {
        return Json.map("username", Json.str(u, "username"), "password", Json.str(u, "password"),
            "message", "", "auth", 1, "status", PanelData.expired(u) ? "Expired" : "Active",
            "exp_date", Long.toString(PanelData.expSeconds(u)), "is_trial", "0", "active_cons", "0",
            "max_connections", Json.str(u, "maxConnections"), "allowed_output_formats", List.of("ts"));
    }

    private static Map<String, Object> serverInfo(HttpExchange ex) {
        long now = System.currentTimeMillis();
        String host = Web.base(ex, "http").substring(7);
        int colon = host.lastIndexOf(':');
        return Json.map("url", colon < 0 ? host : host.substring(0, colon),
            "port", colon < 0 ? "80" : host.substring(colon + 1), "server_protocol", "http",
            "timezone", "UTC", "timestamp_now", now / 1000, "time_now", fmt("yyyy-MM-dd HH:mm:ss", now));
    }

    private static Map<String, Object> cat(Map<String, Object> c) {
        return Json.map("category_id", Json.str(c, "id"), "category_name", Json.str(c, "name"), "parent_id", 0);
    }

    private static String icon(String base, Map<String, Object> s) {
        return Json.str(s, "name").startsWith("#") ? "" : base + "/logos/" + Json.str(s, "id") + ".png";
    }

    private Map<String, Object> seriesInfo(String base, String id) {
        Map<String, Object> s = PanelData.byId(data.series, id);
        if (s == null) return Json.map("seasons", new ArrayList<>(), "info", new ArrayList<>(), "episodes", new ArrayList<>());
        String cover = base + "/logos/s" + id + ".png";
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        Map<String, Object> bySeason = Json.obj(s.get("seasons"));
        for (Map.Entry<String, Object> e : bySeason.entrySet()) {
            List<Object> eps = new ArrayList<>();
            int n = 0;
            for (Object o : Json.arr(e.getValue())) {
                Map<String, Object> ep = Json.obj(o);
                n++;
                eps.add(Json.map("id", Json.str(ep, "id"), "episode_num", n, "title", Json.str(ep, "title"),
                    "container_extension", "mp4", "season", Integer.parseInt(e.getKey()),
                    "info", Json.map("duration", "00:00:02", "plot", Json.str(ep, "title") + ", episode " + n + ".")));
            }
            seasons.add(Json.map("season_number", Integer.parseInt(e.getKey()), "name", "Season " + e.getKey(),
                "episode_count", eps.size(), "cover", cover));
            episodes.put(e.getKey(), eps);
        }
        return Json.map("seasons", seasons,
            "info", Json.map("name", Json.str(s, "name"), "cover", cover, "plot", Json.str(s, "plot"),
                "cast", Json.str(s, "cast"), "director", Json.str(s, "director"), "genre", Json.str(s, "genre"),
                "releaseDate", Json.str(s, "releaseDate"), "rating", Json.str(s, "rating"),
                "category_id", Json.str(s, "category")),
            "episodes", episodes);
    }

    /** Xtream short EPG: the current programme and the next ones, titles base64 as panels send them. */
    private Map<String, Object> shortEpg(Map<String, Object> user, String streamId, String limitText) {
        List<Object> listings = new ArrayList<>();
        Map<String, Object> ch = PanelData.byId(data.liveFor(user), streamId);
        int limit;
        try { limit = Math.max(1, Integer.parseInt(limitText)); } catch (NumberFormatException e) { limit = 4; }
        if (ch != null && !Json.str(ch, "tvgId").isEmpty()) {
            long now = System.currentTimeMillis();
            // Listings come from the channel's list of titles, cycled in hourly slots, rather than
            // from a real guide source, so a channel that has a tvg-id but no titles yields no
            // listings.
            for (PanelData.Prog p : PanelData.programmes(ch, now, now + limit * 3_600_000L)) {
                if (listings.size() >= limit) break;
                Base64.Encoder b64 = Base64.getEncoder();
                listings.add(Json.map("id", Long.toString(p.startMs / 1000), "epg_id", "1",
                    "title", b64.encodeToString(p.title.getBytes(StandardCharsets.UTF_8)), "lang", "en",
                    "start", fmt("yyyy-MM-dd HH:mm:ss", p.startMs), "end", fmt("yyyy-MM-dd HH:mm:ss", p.stopMs),
                    "description", b64.encodeToString(p.desc.getBytes(StandardCharsets.UTF_8)),
                    "channel_id", Json.str(ch, "tvgId"), "start_timestamp", Long.toString(p.startMs / 1000),
                    "stop_timestamp", Long.toString(p.stopMs / 1000)));
            }
        }
        return Json.map("epg_listings", listings);
    }

    static String fmt(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, java.util.Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    // ── M3U and XMLTV ────────────────────────────────────────────────────────

    /** The account's live channels as an extended M3U; 401 for unknown credentials, 403 when expired. */
    private void playlist(HttpExchange ex, String username, String password) throws IOException {
        Map<String, Object> user = data.user(username, password);
        if (user == null) { Web.text(ex, 401, "text/plain", "Invalid username or password"); return; }
        if (PanelData.expired(user)) { Web.text(ex, 403, "text/plain", "Account expired"); return; }
        String base = Web.base(ex, "http");
        String u = Web.enc(username), p = Web.enc(password);
        StringBuilder b = new StringBuilder("#EXTM3U\n");
        for (Map<String, Object> s : data.liveFor(user)) {
            String name = Json.str(s, "name");
            b.append("#EXTINF:-1 tvg-id=\"").append(Json.str(s, "tvgId")).append("\" tvg-name=\"").append(name)
                .append("\" tvg-logo=\"").append(icon(base, s)).append("\" group-title=\"")
                .append(PanelData.catName(data.liveCats, Json.str(s, "category"))).append("\",").append(name).append('\n')
                .append(base).append("/live/").append(u).append('/').append(p).append('/')
                .append(Json.str(s, "id")).append(".ts\n");
        }
        Web.text(ex, 200, "audio/x-mpegurl", b.toString());
    }

    /** XMLTV for the account's channels (or every channel for the plain /epg.xml). */
    private void xmltv(HttpExchange ex, String username, String password, boolean checked) throws IOException {
        List<Map<String, Object>> streams = data.live;
        if (checked) {
            Map<String, Object> user = data.user(username, password);
            if (user == null) { Web.text(ex, 401, "text/plain", "Invalid username or password"); return; }
            streams = data.liveFor(user);
        }
        String base = Web.base(ex, "http");
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"panel stand-in\">\n");
        List<Map<String, Object>> chans = PanelData.guideChannels(streams);
        for (Map<String, Object> s : chans)
            b.append("  <channel id=\"").append(xml(Json.str(s, "tvgId"))).append("\"><display-name>")
                .append(xml(Json.str(s, "name"))).append("</display-name><icon src=\"").append(xml(icon(base, s)))
                .append("\"/></channel>\n");
        for (Map<String, Object> s : chans)
            for (PanelData.Prog p : PanelData.window(s))
                b.append("  <programme start=\"").append(fmt("yyyyMMddHHmmss", p.startMs)).append(" +0000\" stop=\"")
                    .append(fmt("yyyyMMddHHmmss", p.stopMs)).append(" +0000\" channel=\"").append(xml(Json.str(s, "tvgId")))
                    .append("\"><title lang=\"en\">").append(xml(p.title)).append("</title><desc lang=\"en\">")
                    .append(xml(p.desc)).append("</desc></programme>\n");
        b.append("</tv>\n");
        Web.text(ex, 200, "application/xml", b.toString());
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ── streams and logos ────────────────────────────────────────────────────

    /** /live|movie|series/{user}/{pass}/{id}.{ext}: the sample media for a known id the account may open. */
    private void stream(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getRawPath().split("/");
        if (seg.length != 5) { Web.text(ex, 404, "text/plain", "Not found"); return; }
        Map<String, Object> user = data.user(seg(seg[2]), seg(seg[3]));
        if (user == null) { Web.text(ex, 401, "text/plain", "Invalid username or password"); return; }
        if (PanelData.expired(user)) { Web.text(ex, 403, "text/plain", "Account expired"); return; }
        String file = seg(seg[4]);
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "" : file.substring(dot + 1);
        boolean known;
        switch (seg[1]) {
            case "live": known = PanelData.byId(data.liveFor(user), id) != null; break;
            case "movie": known = PanelData.byId(data.movies, id) != null; break;
            default: known = episodeExists(id);
        }
        if (!known) { Web.text(ex, 404, "text/plain", "Unknown stream " + id); return; }
        // Every known stream is answered with the same sample file: live ids, and any id requested
        // with .ts, get sample.ts, and all others get sample.mp4, whereas a real panel streams
        // each id's own media.
        if (seg[1].equals("live") || ext.equals("ts")) Web.file(ex, media.resolve("sample.ts"), "video/mp2t");
        else Web.file(ex, media.resolve("sample.mp4"), "video/mp4");
    }

    private boolean episodeExists(String id) {
        for (Map<String, Object> s : data.series)
            for (Object eps : Json.obj(s.get("seasons")).values())
                for (Object ep : Json.arr(eps)) if (Json.str(Json.obj(ep), "id").equals(id)) return true;
        return false;
    }

    /** Decodes one path segment (percent escapes only; "+" stays a plus). */
    private static String seg(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A plain coloured PNG per logo key: square for channels, a poster shape for movies (m…) and series (s…). */
    private void logo(HttpExchange ex, String key) throws IOException {
        // Logos are solid single-colour PNGs made on first request and cached per key, with the
        // hue taken from the key's hash, rather than a channel's or title's real artwork; any key
        // that reaches this method gets an image.
        byte[] png = logos.computeIfAbsent(key, k -> {
            boolean poster = k.startsWith("m") || k.startsWith("s");
            BufferedImage img = new BufferedImage(poster ? 120 : 96, poster ? 180 : 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((k.hashCode() & 0xff) / 255f, 0.55f, 0.8f);
            for (int y = 0; y < img.getHeight(); y++)
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new RuntimeException(e); }
            return out.toByteArray();
        });
        Web.send(ex, 200, "image/png", png);
    }

}
