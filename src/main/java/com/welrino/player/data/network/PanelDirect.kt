package com.welrino.player.data.network

import android.content.Context
import android.content.SharedPreferences
import com.welrino.player.data.parser.M3uParser
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Request

/**
 * Direct-to-panel fallback for Xtream users.
 *
 *   - [pickBase] — try every panel mirror, validate it with a real
 *     `player_api` auth call, pin the first that auths, cache it for 10 min
 *     and remember the one that worked.
 *   - [loadChannels] — build a complete M3U from `get_live_categories` +
 *     `get_live_streams`, using only the list endpoints.
 *   - [isGatewayUrl] — tells a gateway playlist URL from any other provider.
 *   - [gatewayHealthy] — a `player_api` auth probe of the gateway itself.
 *   - [degraded] / [degradedUsers] — the in-memory set of users marked degraded,
 *     exposed as a flow.
 */
object PanelDirect {
    private var prefs: SharedPreferences? = null

    private val _degraded = MutableStateFlow(false)
    val degraded: StateFlow<Boolean> = _degraded

    // Users currently marked degraded.
    private val degradedUsers: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Strip newlines, trim. */
    private fun cleanText(x: String): String = x.replace(Regex("[\\r\\n]+"), " ").trim()

    /**
     * Read one JSON scalar as a string. Null reads as "", numbers and booleans
     * as their text; objects/arrays are skipped.
     */
    private fun str(r: android.util.JsonReader): String = when (r.peek()) {
        // Null reads as "", so an explicit null is treated the same as an absent field.
        android.util.JsonToken.NULL -> { r.nextNull(); "" }
        // Numbers are read as text, so an id sent as 12 and one sent as "12" give the same key.
        android.util.JsonToken.STRING, android.util.JsonToken.NUMBER -> r.nextString()
        android.util.JsonToken.BOOLEAN -> r.nextBoolean().toString()
        else -> { r.skipValue(); "" }
    }

    /** Call once at startup; remembered bases are kept in shared preferences. */
    fun init(ctx: Context) {
        // The application context is kept, so this object holds no reference to the caller's
        // activity.
        prefs = ctx.applicationContext.getSharedPreferences("panel_direct", Context.MODE_PRIVATE)
    }

    // Cache the mirror validated for a username so switching streams / re-entering
    // the player doesn't re-probe on every resolve. 10 min, then revalidate.
    private val picked = ConcurrentHashMap<String, Pair<String, Long>>()

    /** Snapshot of the users currently marked degraded. */
    fun degradedUsers(): Set<String> = synchronized(degradedUsers) { degradedUsers.toSet() }

    /**
     * Whether [url] is a playlist URL on the gateway's own hosts rather than a
     * different provider.
     */
    fun isGatewayUrl(url: String): Boolean = runCatching {
        val uri = android.net.Uri.parse(url)
        // With no host, the empty string matches no gateway domain.
        val host = uri.host?.lowercase() ?: ""
        // Subdomains match only with the leading dot, so "xtvportal.example" is not a gateway
        // host.
        val onOurDomain = host == "tvportal.example" || host.endsWith(".tvportal.example") ||
            host == "tvportal-site.example" || host.endsWith(".tvportal-site.example")
        val path = uri.path ?: ""
        // Only the playlist shapes the gateway serves count.
        onOurDomain && (path.endsWith("/get.php") || path.endsWith("/playlist"))
    }.getOrDefault(false)

    /** Username and password from the URL's query, or null when either is missing or blank. */
    fun credsOf(url: String): Pair<String, String>? = runCatching {
        val uri = android.net.Uri.parse(url)
        val u = uri.getQueryParameter("username")
        val p = uri.getQueryParameter("password")
        // Blank values are treated the same as missing ones.
        if (!u.isNullOrBlank() && !p.isNullOrBlank()) u to p else null
    }.getOrNull()

    /**
     * True if [gatewayUrl]'s host passes a real `player_api` auth call. A response
     * carrying the X-WelriNo-Stale header counts as unhealthy.
     */
    fun gatewayHealthy(gatewayUrl: String): Boolean {
        val creds = credsOf(gatewayUrl) ?: return false
        val u = android.net.Uri.parse(gatewayUrl)
        // Only the scheme and authority are kept, so the playlist path and query are replaced. The
        // credentials are re-encoded for the new query.
        val apiUrl = "${u.scheme}://${u.authority}/api/player/player_api.php?username=" +
            java.net.URLEncoder.encode(creds.first, "UTF-8") + "&password=" +
            java.net.URLEncoder.encode(creds.second, "UTF-8")
        return runCatching {
            val req = Request.Builder().apply { url(apiUrl); header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20") }.build()
            Http.client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful && resp.header("X-WelriNo-Stale") == null) {
                    val body = resp.body?.string() ?: "{}"
                    // A missing body reads as "{}", which has no user_info and so is unhealthy.
                    JSONObject(body).optJSONObject("user_info")?.optString("auth") == "1"
                } else {
                    false
                }
            }
        }.getOrDefault(false)
    }

    /** Parse the ordered mirror list from a JSON body: "bases" first, then "base". */
    fun basesFromBody(body: String?): List<String> = basesFromJson(
        runCatching { JSONObject(body ?: "") }.getOrNull(),
    )

    fun basesFromJson(json: JSONObject?): List<String> {
        // basesFromBody passes null for a null or unparsable body, which gives an empty list.
        if (json == null) return emptyList()
        val out = mutableListOf<String>()
        json.optJSONArray("bases")?.let { arr ->
            for (i in 0 until arr.length()) {
                val b = arr.optString(i).trim().trimEnd('/')
                if (b.startsWith("http") && b !in out) out.add(b)
            }
        }
        // The single "base" is appended after all "bases" entries, and only if it is not already
        // listed.
        json.optString("base", "").trim().trimEnd('/').let { b ->
            if (b.startsWith("http") && b !in out) out.add(b)
        }
        return out
    }

    /**
     * player_api auth against [base] via the shared [Http] client: true when the
     * user is authed or active.
     */
    fun authOk(base: String, username: String, password: String): Boolean = runCatching {
        val url = base.trim().trimEnd('/') + "/player_api.php?username=" +
            java.net.URLEncoder.encode(username, "UTF-8") + "&password=" +
            java.net.URLEncoder.encode(password, "UTF-8")
        val req = Request.Builder().apply { url(url); header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20") }.build()
        Http.client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return@use false
            val userInfo = JSONObject(resp.body?.string() ?: "{}").optJSONObject("user_info")
            // Either auth "1" or a status of "active" in any case counts as success.
            userInfo != null &&
                (userInfo.optString("auth") == "1" || userInfo.optString("status").equals("active", true))
        }
    }.getOrDefault(false)

    /**
     * Pick a reachable panel mirror for [username], trying a remembered prior
     * success and then every [candidates] host, and confirming each with [authOk]
     * before returning it. null → nothing reachable / nothing auths.
     * Skips the gateway's own hosts and is cached per-username for 10 minutes.
     */
    fun pickBase(username: String, password: String, candidates: List<String>): String? {
        val key = username.lowercase()
        // A cache hit younger than 600,000 ms (10 minutes) returns without any auth probe. The key
        // is lowercased, so "Bob" and "bob" share one entry.
        picked[key]?.let { (b, ts) -> if (System.currentTimeMillis() - ts < 600_000L) return b }
        val order = LinkedHashSet<String>()
        // The remembered base is probed first. The LinkedHashSet keeps that order and drops
        // duplicates, so a base that also appears in candidates is probed only once.
        rememberedBase(username)?.let { order.add(it.trimEnd('/')) }
        candidates.forEach { order.add(it.trim().trimEnd('/')) }
        for (b in order) {
            if (!b.startsWith("http")) continue
            // This is a substring match, so any candidate whose text contains a gateway host name
            // is skipped, including a match in its path or query.
            if (b.contains("tvportal.example") || b.contains("tvportal-site.example")) continue
            // The first base that auths wins. It is persisted and cached, and no later candidate
            // is tried.
            if (authOk(b, username, password)) { remember(username, b); picked[key] = b to System.currentTimeMillis(); return b }
        }
        // A failure is never cached, so the next call probes every candidate again.
        return null
    }

    fun markDegraded(username: String, degraded: Boolean) {
        val key = username.lowercase()
        // The key is lowercased, so marking and unmarking with different case hit the same entry.
        synchronized(degradedUsers) {
            if (degraded) degradedUsers.add(key) else degradedUsers.remove(key)
            // Publish whether any user is degraded.
            _degraded.value = degradedUsers.isNotEmpty()
        }
    }

    fun remember(username: String, base: String) {
        val b = base.trim().trimEnd('/')
        if (username.isBlank() || !b.startsWith("http")) return
        // Before init, nothing is stored, and rememberedBase returns null.
        val p = prefs ?: return
        val key = "base:" + username.lowercase()
        // The preferences are written only when the stored base actually changes.
        if (p.getString(key, null) != b) p.edit().putString(key, b).apply()
    }

    fun rememberedBase(username: String): String? =
        prefs?.getString("base:" + username.lowercase(), null)

    /**
     * Build the user's complete channel list directly from [base], entirely
     * client-side, and feed it through the existing M3uParser. Hits exactly two
     * endpoints: get_live_categories (names) and get_live_streams (ids/names/
     * logos/epg/category). Both are read with a streaming android.util.JsonReader.
     *
     * Returns the parsed channels with a CRC32-and-line-count signature of the
     * synthesized M3U. null → the panel returned nothing usable.
     */
    fun loadChannels(base: String, username: String, password: String): Http.ChannelsResult.Ok? {
        val b = base.trim().trimEnd('/')
        val api = b + "/player_api.php?username=" +
            java.net.URLEncoder.encode(username, "UTF-8") + "&password=" +
            java.net.URLEncoder.encode(password, "UTF-8")
        // Both requests go through the shared Http client; the streams body is read
        // one entry at a time into light holders.
        val catName = HashMap<String, String>()
        // Failures here are swallowed. catName stays partly or wholly empty, and the affected
        // channels get an empty group-title.
        runCatching {
            val cReq = Request.Builder().apply {
                url("$api&action=get_live_categories")
                header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20")
            }.build()
            Http.client.newCall(cReq).execute().use { resp ->
                if (resp.isSuccessful) resp.body?.let { body ->
                    android.util.JsonReader(body.charStream()).use { r ->
                        if (r.peek() == android.util.JsonToken.BEGIN_ARRAY) {
                            r.beginArray()
                            while (r.hasNext()) {
                                r.beginObject()
                                var cid = ""; var cn = ""
                                while (r.hasNext()) when (r.nextName()) {
                                    "category_id" -> cid = str(r); "category_name" -> cn = str(r)
                                    else -> r.skipValue()
                                }
                                r.endObject()
                                // Categories without an id are dropped. A repeated id keeps the
                                // last name seen.
                                if (cid.isNotEmpty()) catName[cid] = cn
                            }
                            r.endArray()
                        }
                    }
                }
            }
        } // best-effort — channels fall back to "" group

        // One entry of the live-streams list endpoint.
        data class S(val num: Long, val id: String, val name: String, val icon: String, val epg: String, val cat: String)

        val streams = ArrayList<S>(4096)
        runCatching {
            val sReq = Request.Builder().apply {
                url("$api&action=get_live_streams")
                header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20")
            }.build()
            Http.client.newCall(sReq).execute().use { resp ->
                if (!resp.isSuccessful) return null
                val body = resp.body ?: return null
                android.util.JsonReader(body.charStream()).use { r ->
                    if (r.peek() != android.util.JsonToken.BEGIN_ARRAY) return null
                    r.beginArray()
                    while (r.hasNext()) {
                        // A non-object entry is skipped rather than failing the whole list.
                        if (r.peek() != android.util.JsonToken.BEGIN_OBJECT) { r.skipValue(); continue }
                        r.beginObject()
                        var sid = ""; var num = 0L; var name = ""; var icon = ""; var epg = ""; var cat = ""
                        while (r.hasNext()) when (r.nextName()) {
                            "stream_id" -> sid = str(r)
                            "num" -> num = str(r).toLongOrNull() ?: 0L
                            "name" -> name = str(r)
                            "category_id" -> cat = str(r)
                            "epg_channel_id" -> epg = str(r)
                            "stream_icon" -> icon = str(r)
                            else -> r.skipValue()
                        }
                        r.endObject()
                        // Entries without a stream_id are dropped, since the stream URL needs one.
                        if (sid.isNotEmpty()) streams.add(S(num, sid, name, icon, epg, cat))
                    }
                    r.endArray()
                }
            }
        }.onFailure { return null }   // streams are the list — can't proceed without them
        if (streams.isEmpty()) return null
        // sortBy is stable, so streams with equal num keep the panel's order.
        streams.sortBy { it.num }

        // URL-escape the creds once for the loop.
        val uEnc = java.net.URLEncoder.encode(username, "UTF-8").replace("+", "%20")
        val pEnc = java.net.URLEncoder.encode(password, "UTF-8").replace("+", "%20")
        val lines = ArrayList<String>(streams.size * 2 + 1)
        lines.add("#EXTM3U")
        for (s in streams) {
            // Strip any newline — a provider name/icon can embed \r\n, which would
            // break the #EXTINF line.
            val name = cleanText(s.name)
            // An empty icon stays empty. Otherwise the original URL is encoded into the gateway
            // logo endpoint's query.
            val logo = cleanText(s.icon).let { if (it.isEmpty()) "" else "https://tvportal.example/api/player/logo?u=${java.net.URLEncoder.encode(it, "UTF-8")}" }
            val tvgId = cleanText(s.epg)
            val group = cleanText(catName[s.cat] ?: "")
            lines.add("""#EXTINF:-1 tvg-id="$tvgId" tvg-name="$name" tvg-logo="$logo" group-title="$group",$name""")
            lines.add("$b/live/$uEnc/$pEnc/${s.id}.ts")
        }
        // The change-detection signature (CRC32 of every line's UTF-8 bytes plus the
        // line count) is accumulated while M3uParser consumes the same lines.
        val crc = java.util.zip.CRC32()
        var lineCount = 0
        // The sequence is lazy. The CRC and the line count advance only as the parser pulls lines,
        // so they cover only what it actually consumed.
        val channels = M3uParser.parse(lines.asSequence().map { line ->
            crc.update(line.toByteArray(Charsets.UTF_8))
            lineCount++
            line
        })
        // If the parser yields no channels, the result is null, the same as when there are no
        // streams.
        if (channels.isEmpty()) return null
        // For example, 3 streams give 7 lines (header plus two per stream), so the signature ends
        // in "-7".
        val signature = "${crc.value}-${lineCount}"
        return Http.ChannelsResult.Ok(channels, signature, direct = true)
    }
}
