/*
 * Builds Xtream `player_api.php` URLs from a server base, username, password and action, fetches
 * them over the shared `Http.client`, and maps the JSON to catalog types. List calls go through
 * `streamArray`, which reads the top-level array token by token and passes each object to a
 * callback as a flat string map. The callers turn each map into a `Movie`, `Series` or `Cat`, and
 * their return value decides whether reading goes on. Detail calls are parsed whole through
 * `getObject`. Each public method returns null on request or parse failure, so failure stays
 * distinct from an empty list.
 */
package com.welrino.player.data.network

import android.util.JsonReader
import android.util.JsonToken
import com.welrino.player.data.network.WelriNoCatalog.Cat
import com.welrino.player.data.network.WelriNoCatalog.Episode
import com.welrino.player.data.network.WelriNoCatalog.Movie
import com.welrino.player.data.network.WelriNoCatalog.MovieInfo
import com.welrino.player.data.network.WelriNoCatalog.Season
import com.welrino.player.data.network.WelriNoCatalog.Series
import com.welrino.player.data.network.WelriNoCatalog.SeriesDetail
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Xtream **VOD / séries** — appels `player_api.php` (`get_vod_categories`,
 * `get_vod_streams`, `get_vod_info`, `get_series_categories`, `get_series`, `get_series_info`).
 */
object PanelVod {

    /** Plafond d'éléments collectés par [movies] et [series]. */
    private const val MAX_ITEMS = 5000

    private fun api(b: String, u: String, p: String, action: String, extra: String = "") =
        "${b.trimEnd('/')}/player_api.php?username=${URLEncoder.encode(u, "UTF-8")}" +
            "&password=${URLEncoder.encode(p, "UTF-8")}&action=$action$extra"

    /**
     * The "+" that `URLEncoder` writes for a space becomes %20, because these values go into path
     * segments where "+" is literal. For example, "a b" becomes "a%20b". A real "+" in the input
     * was already turned into %2B, so this replace leaves it alone.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    /** Année : champ `year` (4 caractères) sinon extraite du nom (« Avatar (2009) »). */
    private fun yearOf(m: Map<String, String>): String {
        // A `year` value not exactly four characters long is ignored. The name is then searched
        // for a parenthesised 19xx or 20xx. For example, "Avatar (2009)" gives "2009", and no
        // match gives "".
        m["year"]?.let { if (it.length == 4) return it }
        return Regex("\\((19|20)\\d{2}\\)").find(m["name"] ?: "")?.value?.trim('(', ')') ?: ""
    }

    /** GET JSON léger pour une fiche (get_vod_info, get_series_info). Null si erreur. */
    private fun getObject(url: String): JSONObject? = runCatching {
        // Any exception is caught by `runCatching` and turned into null. This includes an empty or
        // non-JSON body, since `JSONObject("")` throws.
        val req = Request.Builder().url(url)
            .header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20").build()
        Http.client.newCall(req).execute().use { r ->
            if (!r.isSuccessful) return@use null
            JSONObject(r.body?.string() ?: "")
        }
    }.getOrNull()

    /** GET d'un tableau JSON en **STREAMING** ([JsonReader]) — l'analyse ne charge pas
     *  toute la réponse en mémoire.
     *  [onObject] reçoit chaque objet du tableau et peut l'interrompre (`false`). */
    private fun streamArray(url: String, onObject: (Map<String, String>) -> Boolean): Boolean {
        // The result is true when the array is read to its end or stopped by the callback. It is
        // false on an HTTP error, a missing body, a non-array top level or any exception. Objects
        // already handed to `onObject` before a failure remain with the caller.
        return runCatching {
            val req = Request.Builder().url(url)
                .header("User-Agent", "VLC/3.0.20 LibVLC/3.0.20").build()
            Http.client.newCall(req).execute().use { r ->
                if (!r.isSuccessful) return@use false
                val body = r.body ?: return@use false
                JsonReader(body.charStream()).use { reader ->
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) return@use false
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Array elements that are not objects are skipped.
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                            reader.skipValue(); continue
                        }
                        val map = HashMap<String, String>(16)
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            when (reader.peek()) {
                                // Numbers are read as text, so 7.5 and "7.5" give the same value.
                                // Nested arrays or objects are skipped, and null leaves the key
                                // absent.
                                JsonToken.STRING, JsonToken.NUMBER ->
                                    map[name] = reader.nextString()
                                JsonToken.BOOLEAN ->
                                    map[name] = reader.nextBoolean().toString()
                                JsonToken.NULL -> reader.nextNull()
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        // Leaving the loop early still closes the reader and returns true.
                        if (!onObject(map)) break
                    }
                    true
                }
            }
        }.getOrDefault(false)
    }

    /** Catégories films ou séries (selon [isSeries]). */
    fun categories(base: String, u: String, p: String, isSeries: Boolean): List<Cat>? {
        val out = ArrayList<Cat>()
        val action = if (isSeries) "get_series_categories" else "get_vod_categories"
        val ok = streamArray(api(base, u, p, action)) { m ->
            val id = m["category_id"] ?: ""
            // Categories without a `category_id` are dropped.
            if (id.isNotEmpty()) out.add(Cat(id, m["category_name"] ?: ""))
            true
        }
        return if (ok) out else null
    }

    private fun movieOf(b: String, u: String, p: String, m: Map<String, String>): Movie? {
        val id = m["stream_id"] ?: return null
        if (id.isEmpty()) return null
        val ext = (m["container_extension"] ?: "").ifBlank { "mp4" }
        return Movie(
            id = id,
            name = m["name"] ?: "",
            icon = m["stream_icon"] ?: "",
            rating = m["rating"] ?: "",
            playUrl = "${b.trimEnd('/')}/movie/${enc(u)}/${enc(p)}/$id.$ext",
            year = yearOf(m),
            ratingNum = m["rating"]?.toDoubleOrNull() ?: 0.0,
        )
    }

    fun movieInfo(base: String, u: String, p: String, vodId: String): MovieInfo? {
        // A successful response without an `info` object still yields null. Each field falls back
        // to an alternative key when the first one is blank.
        val o = getObject(api(base, u, p, "get_vod_info", "&vod_id=${enc(vodId)}")) ?: return null
        val i = o.optJSONObject("info") ?: return null
        return MovieInfo(
            plot = i.optString("plot").ifBlank { i.optString("description") },
            cast = i.optString("cast").ifBlank { i.optString("actors") },
            director = i.optString("director"),
            genre = i.optString("genre"),
            releaseDate = i.optString("releasedate").ifBlank { i.optString("release_date") },
            duration = i.optString("duration"),
            rating = i.optString("rating"),
            poster = i.optString("cover_big").ifBlank { i.optString("movie_image") },
        )
    }

    /** Tous les films d'une catégorie (ou tout le catalogue si [categoryId] vide). */
    fun movies(base: String, u: String, p: String, categoryId: String): List<Movie>? {
        val out = ArrayList<Movie>()
        // A blank category omits the filter, so the whole VOD catalog is streamed.
        val extra = if (categoryId.isBlank()) "" else "&category_id=${enc(categoryId)}"
        val ok = streamArray(api(base, u, p, "get_vod_streams", extra)) { m ->
            movieOf(base, u, p, m)?.let { out.add(it) }
            out.size < MAX_ITEMS    // arrête la lecture une fois le plafond atteint
        }
        return if (ok) out else null
    }

    /** Les [limit] films ajoutés le plus récemment (tri sur `added`). */
    fun recentMovies(base: String, u: String, p: String, limit: Int = 200): List<Movie>? {
        // This is a min-heap on the timestamp, trimmed to `limit`, so it keeps the newest entries.
        // For example, with limit 2 and timestamps 5, 9, 3, 7: 3 is polled right after being
        // added, then 5 is polled when 7 arrives, leaving 9 and 7. Entries with a missing or
        // non-numeric `added` count as 0 and are evicted first. `limit` must be at least 0,
        // because `PriorityQueue` rejects an initial capacity below 1.
        val heap = java.util.PriorityQueue<Pair<Long, Movie>>(limit + 1) { a, c -> a.first.compareTo(c.first) }
        // There is no category filter and no `MAX_ITEMS` cap here. The whole stream is read, and
        // memory is bounded by the heap size.
        val ok = streamArray(api(base, u, p, "get_vod_streams")) { m ->
            val mv = movieOf(base, u, p, m)
            if (mv != null) {
                val ts = m["added"]?.toLongOrNull() ?: 0L
                heap.add(ts to mv); if (heap.size > limit) heap.poll()
            }
            true
        }
        if (!ok) return null
        // The heap has no order when iterated, so sorting yields the newest first.
        return heap.sortedByDescending { it.first }.map { it.second }
    }

    /** Les [limit] dernières séries modifiées (tri sur `last_modified`, sinon `added`). */
    fun recentSeries(base: String, u: String, p: String, limit: Int = 200): List<Series>? {
        val heap = java.util.PriorityQueue<Pair<Long, Series>>(limit + 1) { a, c -> a.first.compareTo(c.first) }
        val ok = streamArray(api(base, u, p, "get_series")) { m ->
            val s = seriesOf(m)
            if (s != null) {
                // `last_modified` takes priority. When it is missing or not a number, `added` is
                // used, then 0.
                val ts = m["last_modified"]?.toLongOrNull() ?: m["added"]?.toLongOrNull() ?: 0L
                heap.add(ts to s); if (heap.size > limit) heap.poll()
            }
            true
        }
        if (!ok) return null
        return heap.sortedByDescending { it.first }.map { it.second }
    }

    /**
     * No play URL is built here, because series episodes come from `seriesInfo`. A missing or
     * empty `series_id` gives null.
     */
    private fun seriesOf(m: Map<String, String>): Series? {
        val id = m["series_id"] ?: return null
        if (id.isEmpty()) return null
        return Series(
            id = id,
            name = m["name"] ?: "",
            icon = m["cover"] ?: "",
            plot = m["plot"] ?: "",
            year = yearOf(m),
            ratingNum = m["rating"]?.toDoubleOrNull() ?: 0.0,
        )
    }

    fun series(base: String, u: String, p: String, categoryId: String): List<Series>? {
        val out = ArrayList<Series>()
        val extra = if (categoryId.isBlank()) "" else "&category_id=${enc(categoryId)}"
        val ok = streamArray(api(base, u, p, "get_series", extra)) { m ->
            seriesOf(m)?.let { out.add(it) }
            // Returning false stops the stream once `MAX_ITEMS` series are collected.
            out.size < MAX_ITEMS
        }
        return if (ok) out else null
    }

    /** Saisons → épisodes. `episodes` est un objet `{ "1": [ {id,title,...} ], ... }`. */
    fun seriesInfo(base: String, u: String, p: String, seriesId: String): SeriesDetail? {
        val o = getObject(api(base, u, p, "get_series_info", "&series_id=${enc(seriesId)}"))
            ?: return null
        // A missing `info` object becomes an empty one, so every detail field reads as "". A
        // missing `episodes` object gives null instead.
        val info = o.optJSONObject("info") ?: JSONObject()
        val eps = o.optJSONObject("episodes") ?: return null
        // Season keys are sorted as numbers, so "10", "2", "1" become 1, 2, 10 rather than the
        // string order 1, 10, 2. Keys that are not numbers count as 0 and come first.
        val seasons = eps.keys().asSequence().toList().sortedBy { it.toIntOrNull() ?: 0 }.map { k ->
            val arr = eps.optJSONArray(k)
            val list = buildList {
                for (i in 0 until (arr?.length() ?: 0)) {
                    // Entries that are not objects or lack an `id` are skipped. A season whose
                    // value is not an array yields an empty season.
                    val e = arr?.optJSONObject(i) ?: continue
                    val id = e.optString("id")
                    if (id.isBlank()) continue
                    val ext = e.optString("container_extension").ifBlank { "mp4" }
                    add(Episode(
                        id = id,
                        title = e.optString("title").ifBlank { "Episode ${e.optString("episode_num")}" },
                        playUrl = "${base.trimEnd('/')}/series/${enc(u)}/${enc(p)}/$id.$ext",
                    ))
                }
            }
            Season(number = k, episodes = list)
        }
        return SeriesDetail(
            name = info.optString("name"),
            plot = info.optString("plot"),
            poster = info.optString("cover"),
            seasons = seasons,
            cast = info.optString("cast").ifBlank { info.optString("actors") },
            genre = info.optString("genre"),
            director = info.optString("director"),
            rating = info.optString("rating"),
        )
    }
}
