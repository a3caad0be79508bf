// Small HTTP helpers shared by the two stand-in servers (query parsing, replies, files with
// Range, and a plain GET used when the backend stand-in asks the panel on the user's behalf).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

final class Web {
    private Web() {}

    /** Query parameters, decoded; the first value wins. */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = dec(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : dec(part.substring(eq + 1));
            out.putIfAbsent(k, v);
        }
        return out;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Encodes for a query value or a path segment (spaces as %20). */
    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }

    static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** "scheme://host[:port]" as the client addressed this server (its Host header). */
    static String base(HttpExchange ex, String scheme) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "localhost:" + ex.getLocalAddress().getPort();
        return scheme + "://" + host;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        }
        ex.close();
    }

    static void text(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void json(HttpExchange ex, int code, Object value) throws IOException {
        text(ex, code, "application/json", Json.write(value));
    }

    static void redirect(HttpExchange ex, String to) throws IOException {
        ex.getResponseHeaders().set("Location", to);
        send(ex, 302, null, new byte[0]);
    }

    /** Serves a file, honouring a single "Range: bytes=a-b" (also "a-" and "-n"). */
    static void file(HttpExchange ex, Path file, String type) throws IOException {
        byte[] all = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            send(ex, 200, type, all);
            return;
        }
        String spec = range.substring(6).trim();
        int dash = spec.indexOf('-');
        long from, to;
        try {
            if (dash == 0) {                       // last n bytes
                long n = Long.parseLong(spec.substring(1));
                from = Math.max(0, all.length - n);
                to = all.length - 1;
            } else {
                from = Long.parseLong(spec.substring(0, dash));
                String end = spec.substring(dash + 1);
                to = end.isEmpty() ? all.length - 1 : Math.min(Long.parseLong(end), all.length - 1);
            }
        } catch (RuntimeException e) {
            send(ex, 200, type, all);
            return;
        }
        if (from >= all.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
            send(ex, 416, null, new byte[0]);
            return;
        }
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(all, (int) from, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        send(ex, 206, type, part);
    }

    /** Result of [get]: status, body and content type. */
    static final class Got {
        final int code;
        final byte[] body;
        final String type;
        Got(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }
        String text() { return new String(body, StandardCharsets.UTF_8); }
    }

    /** Plain GET; a network failure gives code 502 with the error text. */
    static Got get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setInstanceFollowRedirects(true);
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) try (in) { in.transferTo(out); }
            String type = c.getContentType();
            c.disconnect();
            return new Got(code, out.toByteArray(), type);
        } catch (IOException e) {
            return new Got(502, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }
}
