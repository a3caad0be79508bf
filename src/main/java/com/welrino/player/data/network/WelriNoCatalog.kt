package com.welrino.player.data.network

import java.net.URLEncoder
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Movies and series of the user's Xtream panel, read through [PanelVod], plus what the app's own
 * backend adds (tagged collections, "Coming up" posts, alternate stream URLs).
 *
 * Every panel call takes the stream credentials and `catalogBase`, the panel's base URL
 * (`scheme://host[:port]`); a blank base falls back to the base [PanelDirect] remembered for that
 * user. With combined accounts set ([setCombineAccounts]), lists are read from every account and
 * merged by id. Hidden categories, title keywords and hidden ids are left out of every list.
 */
object WelriNoCatalog {

    data class Cat(val id: String, val name: String, val hidden: Boolean = false)
    data class Movie(
        val id: String, val name: String, val icon: String, val rating: String,
        val playUrl: String, val year: String, val ratingNum: Double,
    )
    data class MovieInfo(
        val plot: String, val cast: String, val director: String, val genre: String,
        val releaseDate: String, val duration: String, val rating: String, val poster: String,
    )
    data class Series(
        val id: String, val name: String, val icon: String, val plot: String,
        val year: String, val ratingNum: Double,
    )
    data class Episode(val id: String, val title: String, val playUrl: String)
    data class Season(val number: String, val episodes: List<Episode>)
    data class SeriesDetail(
        val name: String, val plot: String, val poster: String, val seasons: List<Season>,
        val cast: String, val genre: String, val director: String, val rating: String,
    )
    data class Collection(val movies: List<Movie>, val series: List<Series>)
    data class ComingUpPost(val id: String, val title: String, val body: String, val image: String, val date: String)
    data class CatchupProgram(val title: String, val startMs: Long, val stopMs: Long)

    /** A movie/series list filter. 0, 0.0 and "" mean "any"; [sort] is one of [FilterOptions.sort]. */
    data class MovieFilter(
        val sort: String = "", val genre: String = "", val country: String = "", val year: Int = 0,
        val scoreMin: Double = 0.0, val rating: String = "", val yearMin: Int = 0, val yearMax: Int = 0,
    )

    /**
     * Choices the filter sheet offers. The panel's lists carry a year and a score but no genre,
     * country or age rating, so those lists are empty by default.
     */
    data class FilterOptions(
        val sort: List<Pair<String, String>> = listOf(
            "" to "Default", "name" to "A–Z", "year" to "Newest", "rating" to "Top rated",
        ),
        val genres: List<String> = emptyList(),
        val countries: List<String> = emptyList(),
        val movieRatings: List<String> = emptyList(),
        val tvRatings: List<String> = emptyList(),
        val yearMin: Int = 1900,
        val yearMax: Int = Calendar.getInstance().get(Calendar.YEAR),
    )

    @Volatile private var hiddenCatNames: List<String> = emptyList()
    @Volatile private var hiddenTitleKeywords: List<String> = emptyList()
    @Volatile private var hiddenSeriesIds: Set<String> = emptySet()
    @Volatile private var hiddenMovieIds: Set<String> = emptySet()
    @Volatile private var combineAccounts: List<Pair<String, String>> = emptyList()
    @Volatile private var combineExtra: String = ""

    /** Lower-cased category names from the remote config; a category containing one is hidden. */
    fun setHiddenCatNames(names: List<String>) { hiddenCatNames = names }
    /** Lower-cased keywords; a title containing one is hidden. */
    fun setHiddenTitleKeywords(keywords: List<String>) { hiddenTitleKeywords = keywords }
    fun setHiddenSeriesIds(ids: Set<String>) { hiddenSeriesIds = ids }
    fun setHiddenMovieIds(ids: Set<String>) { hiddenMovieIds = ids }
    /** Accounts whose catalogues are merged, the primary first; empty means the caller's only. */
    fun setCombineAccounts(accounts: List<Pair<String, String>>) { combineAccounts = accounts }
    /** `&x=user~pass` per extra account, appended to backend catalogue requests. */
    fun setCombineExtra(extra: String) { combineExtra = extra }

    // ── Panel catalogue (PanelVod) ────────────────────────────────────────────

    suspend fun vodCategories(username: String, password: String, catalogBase: String?): List<Cat> =
        categories(username, password, catalogBase, false)

    suspend fun seriesCategories(username: String, password: String, catalogBase: String?): List<Cat> =
        categories(username, password, catalogBase, true)

    /** Movies of category [catId] (every movie when blank), filtered and sorted by [filter]. */
    suspend fun movies(
        username: String, password: String, catId: String,
        filter: MovieFilter = MovieFilter(), catalogBase: String?,
    ): List<Movie> = withContext(Dispatchers.IO) {
        val all = merged(username, password, catalogBase, { it.id }) { b, u, p -> PanelVod.movies(b, u, p, catId) }
            .filter { it.id !in hiddenMovieIds && titleShown(it.name) }
        applyFilter(all, filter, { it.name }, { it.year }, { it.ratingNum })
    }

    /** Series of category [catId] (every series when blank), filtered and sorted by [filter]. */
    suspend fun seriesList(
        username: String, password: String, catId: String,
        filter: MovieFilter = MovieFilter(), catalogBase: String?,
    ): List<Series> = withContext(Dispatchers.IO) {
        val all = merged(username, password, catalogBase, { it.id }) { b, u, p -> PanelVod.series(b, u, p, catId) }
            .filter { it.id !in hiddenSeriesIds && titleShown(it.name) }
        applyFilter(all, filter, { it.name }, { it.year }, { it.ratingNum })
    }

    /** Seasons and episodes of one series; no seasons when no account could read it. */
    suspend fun seriesInfo(username: String, password: String, seriesId: String, catalogBase: String?): SeriesDetail =
        withContext(Dispatchers.IO) {
            for ((u, p) in accounts(username, password)) {
                val base = baseFor(u, catalogBase) ?: continue
                val d = PanelVod.seriesInfo(base, u, p, seriesId)
                if (d != null && d.seasons.isNotEmpty()) return@withContext d
            }
            SeriesDetail("", "", "", emptyList(), "", "", "", "")
        }

    /** Same as [seriesInfo] (the search screen's name for it). */
    suspend fun seriesDetail(username: String, password: String, seriesId: String, catalogBase: String?): SeriesDetail =
        seriesInfo(username, password, seriesId, catalogBase)

    /** Details of one movie from the first account that can read it; null when none can. */
    suspend fun movieInfo(username: String, password: String, movieId: String, catalogBase: String?): MovieInfo? =
        withContext(Dispatchers.IO) {
            accounts(username, password).firstNotNullOfOrNull { (u, p) ->
                baseFor(u, catalogBase)?.let { PanelVod.movieInfo(it, u, p, movieId) }
            }
        }

    /** Movies and series whose title contains [query], ignoring case. */
    suspend fun search(username: String, password: String, query: String, catalogBase: String?): Collection =
        withContext(Dispatchers.IO) {
            val q = query.trim()
            val movies = merged(username, password, catalogBase, { it.id }) { b, u, p -> PanelVod.movies(b, u, p, "") }
                .filter { it.name.contains(q, true) && it.id !in hiddenMovieIds && titleShown(it.name) }
            val series = merged(username, password, catalogBase, { it.id }) { b, u, p -> PanelVod.series(b, u, p, "") }
                .filter { it.name.contains(q, true) && it.id !in hiddenSeriesIds && titleShown(it.name) }
            Collection(movies, series)
        }

    // ── Backend ───────────────────────────────────────────────────────────────

    /**
     * The titles the backend tags [tag] (e.g. "movienet") across the user's panel:
     * `GET https://player.example/api/player/collection?tag&username&password[&base][&x=…]`,
     * answering `{"movies":[{id,name,icon,rating,url,year}],"series":[{id,name,icon,plot,year,rating}]}`.
     * Hidden ids are kept when [includeHidden] (the manager lists them to unhide).
     */
    suspend fun collection(
        username: String, password: String, tag: String, catalogBase: String?,
        includeHidden: Boolean = false,
    ): Collection = withContext(Dispatchers.IO) {
        val base = catalogBase.orEmpty()
        val url = "https://player.example/api/player/collection?tag=" + enc(tag) +
            "&username=" + enc(username) + "&password=" + enc(password) +
            (if (base.isBlank()) "" else "&base=" + enc(base)) + combineExtra
        val json = (Http.getText(url) as? Http.TextResult.Ok)
            ?.let { runCatching { JSONObject(it.body) }.getOrNull() }
            ?: return@withContext Collection(emptyList(), emptyList())
        val movies = objects(json.optJSONArray("movies")).map { o ->
            Movie(
                id = o.optString("id"), name = o.optString("name"), icon = o.optString("icon"),
                rating = o.optString("rating"), playUrl = o.optString("url"), year = o.optString("year"),
                ratingNum = o.optString("rating").toDoubleOrNull() ?: 0.0,
            )
        }.filter { it.id.isNotEmpty() && titleShown(it.name) && (includeHidden || it.id !in hiddenMovieIds) }
        val series = objects(json.optJSONArray("series")).map { o ->
            Series(
                id = o.optString("id"), name = o.optString("name"), icon = o.optString("icon"),
                plot = o.optString("plot"), year = o.optString("year"),
                ratingNum = o.optString("rating").toDoubleOrNull() ?: 0.0,
            )
        }.filter { it.id.isNotEmpty() && titleShown(it.name) && (includeHidden || it.id !in hiddenSeriesIds) }
        Collection(movies, series)
    }

    /**
     * "Coming up" posts for [viewerId] (the stream user), newest first as served:
     * `GET https://player.example/api/player/comingup?u=`, answering
     * `{"posts":[{id,title,body,image,date}]}`. Empty on any failure.
     */
    suspend fun comingUp(viewerId: String?): List<ComingUpPost> = withContext(Dispatchers.IO) {
        val url = "https://player.example/api/player/comingup?u=" + enc(viewerId.orEmpty())
        val json = (Http.getText(url) as? Http.TextResult.Ok)
            ?.let { runCatching { JSONObject(it.body) }.getOrNull() }
            ?: return@withContext emptyList()
        objects(json.optJSONArray("posts")).map { o ->
            ComingUpPost(o.optString("id"), o.optString("title"), o.optString("body"), o.optString("image"), o.optString("date"))
        }.filter { it.id.isNotEmpty() }
    }

    /**
     * Ask the server for alternate stream URLs for [streamUrl], in the order to try. Only entries
     * starting with "http" are kept. Any failure (a non-OK response, no network, bad JSON) yields an
     * empty list.
     */
    suspend fun fetchAlts(streamUrl: String): List<String> = runCatching {
        // Encoding keeps the stream URL's own "?" and "&" from merging into this endpoint's query.
        val endpoint = "https://player-api.example/api/player/alts?url=" +
            URLEncoder.encode(streamUrl, "UTF-8")
        when (val r = Http.getText(endpoint)) {
            is Http.TextResult.Ok -> {
                // A missing "alts" array gives an empty list. The "http" prefix also keeps "https"
                // entries.
                val arr = JSONObject(r.body).optJSONArray("alts") ?: return@runCatching emptyList()
                (0 until arr.length()).map { arr.getString(it) }.filter { it.startsWith("http") }
            }
            else -> emptyList() // any non-OK result
        }
    }.getOrDefault(emptyList())

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    private fun objects(arr: JSONArray?): List<JSONObject> =
        (0 until (arr?.length() ?: 0)).mapNotNull { arr?.optJSONObject(it) }

    private fun accounts(username: String, password: String): List<Pair<String, String>> =
        (listOf(username to password) + combineAccounts).distinct()

    private fun baseFor(username: String, catalogBase: String?): String? =
        catalogBase?.takeIf { it.isNotBlank() } ?: PanelDirect.rememberedBase(username)

    /** One list per account, in account order, merged by [id]; an account that fails adds nothing. */
    private fun <T> merged(
        username: String, password: String, catalogBase: String?, id: (T) -> String,
        load: (String, String, String) -> List<T>?,
    ): List<T> = accounts(username, password).flatMap { (u, p) ->
        baseFor(u, catalogBase)?.let { load(it, u, p) }.orEmpty()
    }.distinctBy(id)

    private fun titleShown(name: String): Boolean {
        val n = name.lowercase()
        return hiddenTitleKeywords.none { n.contains(it) }
    }

    private suspend fun categories(username: String, password: String, catalogBase: String?, isSeries: Boolean): List<Cat> =
        withContext(Dispatchers.IO) {
            merged(username, password, catalogBase, { it.id }) { b, u, p -> PanelVod.categories(b, u, p, isSeries) }
                .filter { c -> val n = c.name.lowercase(); hiddenCatNames.none { n.contains(it) } }
        }

    private fun <T> applyFilter(
        items: List<T>, f: MovieFilter, name: (T) -> String, year: (T) -> String, score: (T) -> Double,
    ): List<T> {
        val kept = items.filter { m ->
            val y = year(m).toIntOrNull() ?: 0
            (f.year == 0 || y == f.year) &&
                (f.yearMin == 0 || y >= f.yearMin) && (f.yearMax == 0 || y in 1..f.yearMax) &&
                score(m) >= f.scoreMin
        }
        return when (f.sort) {
            "name" -> kept.sortedBy { name(it).lowercase() }
            "year" -> kept.sortedByDescending { year(it).toIntOrNull() ?: 0 }
            "rating" -> kept.sortedByDescending(score)
            else -> kept
        }
    }
}
