// The IPTV panel stand-in's data (stubs/data/panel): accounts, live channels, movies, series,
// and the guide computed from each channel's programme titles around the current time.
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PanelData {
    final List<Map<String, Object>> users, liveCats, live, vodCats, movies, seriesCats, series;

    PanelData(Path dir) throws IOException {
        users = list(Json.parse(read(dir.resolve("users.json"))));
        Map<String, Object> l = Json.obj(Json.parse(read(dir.resolve("live.json"))));
        Map<String, Object> m = Json.obj(Json.parse(read(dir.resolve("movies.json"))));
        Map<String, Object> s = Json.obj(Json.parse(read(dir.resolve("series.json"))));
        liveCats = list(l.get("categories"));
        live = list(l.get("streams"));
        vodCats = list(m.get("categories"));
        movies = list(m.get("movies"));
        seriesCats = list(s.get("categories"));
        series = list(s.get("series"));
    }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    private static List<Map<String, Object>> list(Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.arr(v)) out.add(Json.obj(o));
        return out;
    }

    /** The account with this username and password, or null. */
    Map<String, Object> user(String username, String password) {
        if (username == null || password == null) return null;
        for (Map<String, Object> u : users)
            if (Json.str(u, "username").equals(username) && Json.str(u, "password").equals(password)) return u;
        return null;
    }

    /** Expiry as unix seconds (end of the "exp" day, UTC). */
    static long expSeconds(Map<String, Object> user) {
        return LocalDate.parse(Json.str(user, "exp")).plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC) - 1;
    }

    static boolean expired(Map<String, Object> user) {
        return expSeconds(user) * 1000 < System.currentTimeMillis();
    }

    /** Live categories this account sees (all when it lists none). */
    List<Map<String, Object>> liveCatsFor(Map<String, Object> user) {
        List<Object> allowed = Json.arr(user.get("liveCategories"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : liveCats)
            if (allowed.isEmpty() || allowed.contains(Json.str(c, "id"))) out.add(c);
        return out;
    }

    /** Live streams this account sees, in panel order. */
    List<Map<String, Object>> liveFor(Map<String, Object> user) {
        List<Object> allowed = Json.arr(user.get("liveCategories"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : live)
            if (allowed.isEmpty() || allowed.contains(Json.str(s, "category"))) out.add(s);
        return out;
    }

    static Map<String, Object> byId(List<Map<String, Object>> items, String id) {
        for (Map<String, Object> m : items) if (Json.str(m, "id").equals(id)) return m;
        return null;
    }

    static String catName(List<Map<String, Object>> cats, String id) {
        Map<String, Object> c = byId(cats, id);
        return c == null ? "" : Json.str(c, "name");
    }

    /** Year: the "year" field, else "(19xx)"/"(20xx)" in the name. */
    static String year(Map<String, Object> m) {
        String y = Json.str(m, "year");
        if (y.length() == 4) return y;
        java.util.regex.Matcher x = java.util.regex.Pattern.compile("\\(((19|20)\\d{2})\\)").matcher(Json.str(m, "name"));
        return x.find() ? x.group(1) : "";
    }

    /** One guide slot. */
    static final class Prog {
        final long startMs, stopMs;
        final String title, desc;
        Prog(long startMs, long stopMs, String title, String desc) {
            this.startMs = startMs; this.stopMs = stopMs; this.title = title; this.desc = desc;
        }
    }

    private static final long HOUR = 3_600_000L;

    /**
     * Hourly programmes of [channel] overlapping [fromMs, toMs): slot n (hours since the epoch)
     * carries title n mod count, so every request at the same hour sees the same guide.
     */
    static List<Prog> programmes(Map<String, Object> channel, long fromMs, long toMs) {
        List<Object> titles = Json.arr(channel.get("programmes"));
        List<Prog> out = new ArrayList<>();
        if (titles.isEmpty()) return out;
        for (long slot = Math.floorDiv(fromMs, HOUR); slot * HOUR < toMs; slot++) {
            String t = String.valueOf(titles.get((int) Math.floorMod(slot, (long) titles.size())));
            out.add(new Prog(slot * HOUR, (slot + 1) * HOUR, t, t + " on " + Json.str(channel, "name") + "."));
        }
        return out;
    }

    /** Guide window used by the XMLTV answers: three hours back, six ahead. */
    static List<Prog> window(Map<String, Object> channel) {
        long now = System.currentTimeMillis();
        return programmes(channel, now - 3 * HOUR, now + 6 * HOUR);
    }

    /** Channels with a tvg-id, one per id (the first stream carrying it). */
    static List<Map<String, Object>> guideChannels(List<Map<String, Object>> streams) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> s : streams) {
            String id = Json.str(s, "tvgId");
            if (!id.isEmpty() && !seen.contains(id)) { seen.add(id); out.add(s); }
        }
        return out;
    }
}
