package com.welrino.player.data.repo

import android.content.Context
import android.net.Uri
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.ChannelNameEntity
import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.data.db.EpgSourceEntity
import com.welrino.player.data.db.FavoriteEntity
import com.welrino.player.data.db.GuideCategoryEntity
import com.welrino.player.data.db.HiddenEntity
import com.welrino.player.data.db.WelriNoDatabase
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.db.RecentEntity
import com.welrino.player.data.network.Http
import com.welrino.player.data.parser.M3uParser
import com.welrino.player.data.parser.ParsedChannel
import com.welrino.player.data.parser.XmltvParser
import com.welrino.player.lineup.ChannelNormalizer
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.util.LocalArea
import com.welrino.player.util.Logx
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Data gateway over the Room database, the network and the playlist/XMLTV parsers.
 *
 * Exposes reactive Flows for playlists/channels/favorites/recents and owns the
 * load/refresh/login/device-sync operations, returning LoadResult/LoginResult/SyncResult.
 */
class PlaylistRepository(
    private val appContext: Context,
    private val db: WelriNoDatabase,
    private val lineup: LineupRepository
) {

    /** Outcome of a load/refresh attempt. */
    sealed interface LoadResult {
        data class Ok(val playlistId: Long, val channelCount: Int) : LoadResult
        data class Error(val message: String) : LoadResult
    }

    /** Outcome of an account login. */
    sealed interface LoginResult {
        data class Ok(
            val playlistId: Long, val channelCount: Int,
            val serviceName: String, val status: String, val expiresAt: String
        ) : LoginResult
        data class Error(val message: String) : LoginResult
    }

    /** Outcome of one device-sync run, so the caller can notify on change. */
    sealed class SyncResult {
        data class Reloaded(
            val playlistId: Long,
            val serviceName: String,
            val channelCount: Int,
            val commandAt: Long
        ) : SyncResult()
        data class NoChange(val commandAt: Long) : SyncResult()
        data class Suspended(val message: String) : SyncResult()
        object Failed : SyncResult()
    }

    /** Credentials of the primary account seen by the latest login/sync. */
    @Volatile var lastPrimaryCreds: Pair<String, String>? = null

    /** The server's "combine" flag as seen by the latest login/sync. */
    @Volatile var lastServerCombine: Boolean? = null

    /** Xtream-style live stream path: .../live/<user>/<pass>/<streamId>.<ext> (the "live/" part is optional). */
    private val liveIdRegex = Regex("/(?:live/)?([^/]+)/([^/]+)/(\\d+)\\.[A-Za-z0-9]+(?:\\?.*)?$")

    // ── Reactive Flows ─────────────────────────────────────────────────────────────────────────
    fun observePlaylists(): Flow<List<PlaylistEntity>> = db.playlistDao().observeAll()
    fun observeFavorites(): Flow<List<FavoriteEntity>> = db.favoriteDao().observeAll()
    fun observeFavoriteKeys(): Flow<Set<String>> = db.favoriteDao().observeKeys()
    fun observeRecents(): Flow<List<RecentEntity>> = db.recentDao().observeAll()
    fun observeChannels(playlistId: Long): Flow<List<ChannelEntity>> =
        db.channelDao().observeForPlaylist(playlistId)
    fun observeChannelNames(): Flow<Map<String, String>> =
        db.channelNameDao().observeAll().map { rows -> rows.associate { it.channelKey to it.displayName } }
    fun observeAllChannels(): Flow<List<ChannelEntity>> = db.channelDao().observeAll()
    fun observeHiddenKeys(): Flow<Set<String>> = db.hiddenDao().observeKeys()
    fun observeHidden(): Flow<List<HiddenEntity>> = db.hiddenDao().observeAll()
    fun observeCustomGuide(): Flow<List<CustomGuideEntity>> = db.customGuideDao().observeAll()

    /** Hidden ("unwanted") group names for a scope. */
    fun hiddenCategoryNames(scope: String): Flow<List<String>> = db.hiddenCategoryDao().observeNames(scope)

    /** One-shot read of every hidden channel key (backup). */
    suspend fun hiddenKeysOnce(): List<String> = withContext(Dispatchers.IO) { db.hiddenDao().getKeysOnce() }

    /** One-shot read of the hidden group names for a scope (backup). */
    suspend fun hiddenCategoryNamesOnce(scope: String): List<String> = withContext(Dispatchers.IO) {
        db.hiddenCategoryDao().getNamesOnce(scope)
    }
    fun observeGuideKeys(): Flow<Set<String>> = db.customGuideDao().observeKeys()
    fun observeGuideCategories(): Flow<List<String>> = db.customGuideDao().observeCategories()
    fun observeUserCategories(): Flow<List<GuideCategoryEntity>> = db.guideCategoryDao().observeAll()

    // ── one-shot reads for the JSON backup (suspend, executed off the main thread) ─────────────
    suspend fun getFavoritesOnce(): List<FavoriteEntity> = withContext(Dispatchers.IO) { db.favoriteDao().getAllOnce() }
    suspend fun getCustomGuideOnce(): List<CustomGuideEntity> = withContext(Dispatchers.IO) { db.customGuideDao().getAllOnce() }
    suspend fun getUserCategoriesOnce(): List<GuideCategoryEntity> = withContext(Dispatchers.IO) { db.guideCategoryDao().getAllOnce() }

    /** Replace the whole favorites set (backup restore). */
    suspend fun replaceFavorites(items: List<FavoriteEntity>) {
        withContext(Dispatchers.IO) {
            db.favoriteDao().clear()
            // Clear runs even for an empty list, so restoring nothing leaves no favorites.
            if (items.isNotEmpty()) db.favoriteDao().insertAll(items)
        }
    }

    /** Replace the whole My TV Guide set (backup restore). */
    suspend fun replaceCustomGuide(items: List<CustomGuideEntity>) {
        withContext(Dispatchers.IO) {
            db.customGuideDao().clearAll()
            if (items.isNotEmpty()) db.customGuideDao().insertAll(items)
        }
    }

    /** Replace the user's guide-category list (backup restore). */
    suspend fun replaceGuideCategories(names: List<String>) {
        withContext(Dispatchers.IO) {
            db.guideCategoryDao().clearAll()
            if (names.isNotEmpty()) db.guideCategoryDao().insertAll(names.map { GuideCategoryEntity(it) })
        }
    }

    /** Manager rows for every provider — enabled or not — in the user's saved order. */
    suspend fun managerPlaylists() = withContext(Dispatchers.IO) { db.playlistDao().getAll() }

    /** Move one provider up (direction = -1) or down (+1) in the manager order. */
    suspend fun movePlaylist(playlistId: Long, direction: Int) { withContext(Dispatchers.IO) {
        val list = db.playlistDao().getAll().toMutableList()
        val idx = list.indexOfFirst { it.id == playlistId }
        // Moves only swap with the direct neighbour. An unknown id or a move past either end
        // leaves the order untouched.
        val target = direction + idx
        if (idx < 0 || target < 0 || target > list.lastIndex) return@withContext
        val moved = list[idx]
        list[idx] = list[target]
        list[target] = moved
        // Every row is renumbered 0..n-1, so gaps or duplicate indexes left over from earlier are
        // normalised. Example: [A,B,C] with C moved by -1 becomes A=0, C=1, B=2.
        list.forEachIndexed { i, p -> db.playlistDao().setSortIndex(p.id, i) }
    } }

    /** Turn a provider on/off without deleting its saved account or channels. */
    suspend fun setPlaylistEnabled(playlistId: Long, enabled: Boolean) {
        withContext(Dispatchers.IO) {
            db.playlistDao().setEnabled(playlistId, enabled)
        }
    }

    /** Change how often a provider refreshes its channels. */
    suspend fun setAutoRefresh(playlistId: Long, mode: String) {
        withContext(Dispatchers.IO) {
            db.playlistDao().setAutoRefresh(playlistId, mode)
        }
    }

    suspend fun renamePlaylist(playlistId: Long, name: String) {
        withContext(Dispatchers.IO) {
            db.playlistDao().rename(playlistId, name.trim())
        }
    }

    // ── mutation helpers (run on IO) ───────────────────────────────────────────────────────────

    suspend fun clearRecents() { withContext(Dispatchers.IO) { db.recentDao().clear() } }
    suspend fun trimRecents(keep: Int) { withContext(Dispatchers.IO) { db.recentDao().trim(keep) } }

    /** My TV Guide: add a live channel to the guide under the given category. */
    suspend fun addToGuide(ch: ChannelEntity, category: String, displayName: String) {
        withContext(Dispatchers.IO) {
            db.customGuideDao().add(
                CustomGuideEntity(
                    channelKey = ch.channelKey,
                    groupTitle = category.trim().ifBlank { "My Channels" },
                    name = displayName.ifBlank { ch.name },
                    streamUrl = ch.streamUrl,
                    logoUrl = ch.logoUrl,
                    tvgId = ch.tvgId,
                    kind = "live"
                )
            )
        }
    }

    /** Add a movie/series poster to the user's guide list. */
    suspend fun addMovieToGuide(id: String, name: String, playUrl: String, poster: String?, category: String) {
        withContext(Dispatchers.IO) {
            db.customGuideDao().add(
                CustomGuideEntity("vod:$id", category.trim().ifBlank { "My Movies" }, name, playUrl, poster, null, "movie")
            )
        }
    }

    /** Add one guide-category name. */
    suspend fun addGuideCategory(name: String) {
        withContext(Dispatchers.IO) {
            db.guideCategoryDao().add(GuideCategoryEntity(name))
        }
    }

    suspend fun removeGuideCategory(cat: String) {
        withContext(Dispatchers.IO) {
            // Guide entries in the category are removed first, then the category name itself.
            db.customGuideDao().removeCategory(cat)
            db.guideCategoryDao().remove(cat)
        }
    }

    suspend fun removeFromGuide(key: String) { withContext(Dispatchers.IO) { db.customGuideDao().remove(key) } }

    suspend fun renameGuideCategory(old: String, new: String) {
        withContext(Dispatchers.IO) {
            // A blank new name leaves everything as is; the old name is used untrimmed.
            val n = new.trim(); if (n.isBlank()) return@withContext
            db.customGuideDao().renameCategory(old, n)
            // Remove comes before add, so renaming a category to its own name still leaves it in
            // the list.
            db.guideCategoryDao().remove(old); db.guideCategoryDao().add(GuideCategoryEntity(n))
        }
    }

    /** Set a custom display name for a channel. */
    suspend fun setChannelName(channelKey: String, name: String) {
        withContext(Dispatchers.IO) {
            db.channelNameDao().set(ChannelNameEntity(channelKey, name))
            // keep any stored My TV Guide entry in sync so the custom name shows there too
            db.customGuideDao().renameChannel(channelKey, name)
        }
    }
    suspend fun clearChannelName(key: String) {
        withContext(Dispatchers.IO) {
            db.channelNameDao().remove(key)
        }
    }

    /** Remove a provider and its channels. */
    suspend fun deletePlaylist(playlistId: Long) {
        withContext(Dispatchers.IO) {
            // Channels are deleted before the provider row they belong to.
            db.channelDao().deleteForPlaylist(playlistId)
            db.playlistDao().delete(playlistId)
        }
    }

    /** Removes providers that point at the same account as an earlier one; returns how many were removed. */
    suspend fun dedupePlaylists() = withContext(Dispatchers.IO) {
        val seen = HashSet<String>()
        var removed = 0
        for (p in db.playlistDao().getAll()) {
            if (p.isLocalFile) continue
            // The first provider in getAll order with a given identity is kept and later ones are
            // deleted. Local files are never compared, so the same file can be imported twice.
            if (!seen.add(playlistIdentity(p.source))) {
                db.channelDao().deleteForPlaylist(p.id)
                db.playlistDao().delete(p.id)
                removed++
            }
        }
        removed
    }

    suspend fun getGroups(playlistId: Long): List<String> = withContext(Dispatchers.IO) {
        db.channelDao().getGroups(playlistId)
    }

    // ── Group/category visibility (hide or show whole categories) ───────────────────────────────

    /** Group names (+ channel count) for the Manage Channels dialog. */
    suspend fun categoriesFor(playlistId: Long) = withContext(Dispatchers.IO) {
        db.channelDao().getActiveGroupCounts(playlistId)
    }

    /** Channels of ONE category, for the dialog's channel list. */
    suspend fun channelsInCategory(playlistId: Long, group: String) = withContext(Dispatchers.IO) {
        db.channelDao().getActiveChannelsInGroup(playlistId, group)
    }

    /** The programme airing now on a channel, or null when the channel has no guide id. */
    suspend fun currentProgram(channelId: String?): EpgProgramEntity? {
        // A missing or blank guide id returns null without touching the database.
        if (channelId.isNullOrBlank()) return null
        return withContext(Dispatchers.IO) {
            db.epgDao().currentProgram(channelId.lowercase(), System.currentTimeMillis())
        }
    }

    /** Upcoming programmes for a channel (the next few). */
    suspend fun upcoming(channelId: String?, limit: Int = 3): List<EpgProgramEntity> {
        if (channelId.isNullOrBlank()) return emptyList()
        return withContext(Dispatchers.IO) {
            db.epgDao().upcoming(channelId.lowercase(), System.currentTimeMillis(), limit)
        }
    }

    /**
     * Hide/unhide channels in bulk: every given channel whose group is in [hideGroups] becomes
     * hidden, and a hidden one whose group is not in it is shown again.
     */
    suspend fun applyVisibility(channels: List<ChannelEntity>, hideGroups: List<String>) {
        withContext(Dispatchers.IO) {
            val hide = hideGroups.toSet()
            val hiddenNow = db.hiddenDao().getKeysOnce().toHashSet()
            // Channels already hidden are not re-added. Channels absent from the given list are
            // never touched, whatever their group.
            val toHide = channels.filter { it.groupTitle in hide && it.channelKey !in hiddenNow }
            if (toHide.isNotEmpty()) db.hiddenDao().addAll(toHide.map { hiddenOf(it) })
            val toUnhide = channels.filter { it.groupTitle !in hide && it.channelKey in hiddenNow }.map { it.channelKey }
            if (toUnhide.isNotEmpty()) db.hiddenDao().removeByKeys(toUnhide)
        }
    }

    /** Store the exact set of hidden group names for a scope. */
    suspend fun setHiddenCategories(scope: String, categories: List<String>) {
        withContext(Dispatchers.IO) {
            db.hiddenCategoryDao().setForScope(scope, categories)
        }
    }

    /** Unhide specific channels by key (single + bulk revert). */
    suspend fun unhideKeys(keys: List<String>) {
        withContext(Dispatchers.IO) {
            if (keys.isNotEmpty()) db.hiddenDao().removeByKeys(keys)
        }
    }

    suspend fun hideChannel(ch: ChannelEntity) {
        withContext(Dispatchers.IO) {
            db.hiddenDao().add(hiddenOf(ch))
        }
    }
    suspend fun unhideChannel(key: String) {
        withContext(Dispatchers.IO) {
            db.hiddenDao().remove(key)
        }
    }
    suspend fun unhideAll() { withContext(Dispatchers.IO) { db.hiddenDao().clear() } }

    suspend fun toggleHidden(ch: ChannelEntity): Boolean = withContext(Dispatchers.IO) {
        val dao = db.hiddenDao()
        val nowHidden = !dao.isHidden(ch.channelKey)
        if (nowHidden) dao.add(hiddenOf(ch)) else dao.remove(ch.channelKey)
        nowHidden // true = now hidden, false = now visible
    }

    private fun hiddenOf(entity: ChannelEntity) = HiddenEntity(
        channelKey = entity.channelKey, name = entity.name, streamUrl = entity.streamUrl,
        logoUrl = entity.logoUrl, tvgId = entity.tvgId, groupTitle = entity.groupTitle,
        playlistId = entity.playlistId
    )

    suspend fun toggleFavorite(ch: ChannelEntity): Boolean = withContext(Dispatchers.IO) {
        val dao = db.favoriteDao()
        val exists = dao.isFavorite(ch.channelKey)
        if (exists) dao.remove(ch.channelKey) else dao.add(
            FavoriteEntity(ch.channelKey, ch.name, ch.streamUrl, ch.logoUrl, ch.tvgId)
        )
        !exists // true = now favorite, false = removed
    }

    suspend fun recordRecent(ch: ChannelEntity, keep: Int = 100) {
        withContext(Dispatchers.IO) {
            db.recentDao().add(
                RecentEntity(ch.channelKey, ch.name, ch.streamUrl, ch.logoUrl, ch.tvgId)
            )
            // Trimmed after every insert, so the list never grows beyond keep between plays.
            db.recentDao().trim(keep)
        }
    }

    // ── EPG (XMLTV) ───────────────────────────────────────────────────────────────────────────────

    /** Pick the guide key for a channel: tvg_id when present, else channel name (lowercased). */
    fun epgKey(ch: ChannelEntity): String {
        // Lowercased because currentProgram and upcoming lowercase the id they query with; a blank
        // tvg_id counts as missing.
        val tvg = ch.tvgId?.takeIf { it.isNotBlank() }
        return (tvg ?: ch.name).lowercase()
    }

    fun observeEpgSources(): Flow<List<EpgSourceEntity>> = db.epgDao().observeSources()

    suspend fun addEpgSource(name: String, url: String) = withContext(Dispatchers.IO) {
        db.epgDao().upsertSource(EpgSourceEntity(name = name.ifBlank { "EPG" }, url = url))
    }
    suspend fun deleteEpgSource(id: Long) { withContext(Dispatchers.IO) { db.epgDao().deleteSource(id) } }

    /** Wipe all guide data. */
    suspend fun clearEpgPrograms() {
        withContext(Dispatchers.IO) {
            db.epgDao().clearPrograms()
        }
    }

    /**
     * Download every saved XMLTV source and store its programmes; returns true if at least one
     * source parsed.
     */
    suspend fun refreshAllEpg(): Boolean = withContext(Dispatchers.IO) {
        val sources = db.epgDao().getSources()
        if (sources.isEmpty()) return@withContext false
        // Old guide rows are purged once per run, before any source is fetched, so this happens
        // even when every source then fails.
        db.epgDao().deleteOlderThan(System.currentTimeMillis())
        var anyOk = false
        for (src in sources) {
            // A source whose stream cannot be opened is skipped silently: nothing is logged and
            // its fetch time stays unchanged.
            val stream = Http.openStream(src.url) ?: continue
            try {
                // Batches already inserted stay stored if parsing throws partway through. That
                // source then gets no new lastFetchedAtMs and does not count toward the result.
                stream.use { XmltvParser.parse(it) { batch -> epgDaoInsertBlocking(db, batch) } }
                db.epgDao().upsertSource(src.copy(lastFetchedAtMs = System.currentTimeMillis()))
                anyOk = true
            } catch (t: Throwable) {
                Logx.w("EPG parse failed for ${src.name}", t)
            }
        }
        anyOk
    }

    /**
     * Short guide for one channel: first the service's schedule matched by tvg-id/name, then, for an
     * Xtream-style stream URL, the provider's own per-stream EPG. Found programmes are also stored.
     */
    suspend fun shortEpgFor(ch: ChannelEntity, limit: Int = 24): List<EpgProgramEntity> = withContext(Dispatchers.IO) {
        val key = epgKey(ch)
        // tvg_id is sent empty when the channel has none; the name is always sent so the service
        // can match by name.
        val tvgParam = ch.tvgId?.takeIf { !it.isBlank() }?.let { URLEncoder.encode(it, "UTF-8") } ?: ""
        val scheduleUrl = "https://service.example/api/epg/schedule?tvg_id=" + tvgParam + "&name=" +
            URLEncoder.encode(ch.name, "UTF-8") + "&hours=6"
        val body = (Http.getText(scheduleUrl) as? Http.TextResult.Ok)?.body
        if (body != null) {
            val json = runCatching { JSONObject(body) }.getOrNull()
            // A body that is not JSON, is unmatched, or yields no valid programme falls through to
            // the per-stream lookup below.
            if (json != null && json.optBoolean("matched")) {
                val programs = json.optJSONArray("programs")
                if (programs != null) {
                    val list = ArrayList<EpgProgramEntity>()
                    for (i in 0 until programs.length()) {
                        val item = programs.getJSONObject(i)
                        val start = item.optLong("start")
                        val stop = item.optLong("stop")
                        // optLong returns 0 for a missing field, so entries without a start, or
                        // whose stop is not after their start, are dropped.
                        if (start > 0L && stop > start) {
                            val title = item.optString("title").ifBlank { "Scheduled program" }
                            val desc = item.optString("desc").takeIf { !it.isBlank() }
                            // Rows are stored under epgKey so they match the lowercased lookups in
                            // currentProgram and upcoming.
                            list.add(EpgProgramEntity(0L, key, title, desc, start, stop))
                        }
                    }
                    if (list.isNotEmpty()) {
                        // A failed insert is ignored; the fetched programmes are still returned
                        // for display.
                        runCatching { db.epgDao().insertPrograms(list) }
                        return@withContext list
                    }
                }
            }
        }

        val match = liveIdRegex.find(ch.streamUrl) ?: return@withContext emptyList()
        // Captured path segments are re-encoded because they go into the query string of the
        // service URL.
        val user = URLEncoder.encode(match.groupValues[1], "UTF-8")
        val pass = URLEncoder.encode(match.groupValues[2], "UTF-8")
        val streamId = match.groupValues[3]
        val base = ch.streamUrl.substringBefore("/live/", "")
        val baseParam = if (!base.isBlank() && base != ch.streamUrl && base.startsWith("http")) {
            "&base=" + URLEncoder.encode(base, "UTF-8")
        } else ""
        val epgUrl = "https://service.example/api/player/epg?username=" + user + "&password=" + pass +
            "&stream_id=" + streamId + "&limit=" + limit + baseParam
        when (val text = Http.getText(epgUrl)) {
            is Http.TextResult.Ok -> {
                val list = ArrayList<EpgProgramEntity>()
                try {
                    // A missing "programs" array, or any item that is not an object, ends the
                    // lookup with an empty list; no partial list is kept.
                    val programs = JSONObject(text.body).optJSONArray("programs") ?: return@withContext emptyList()
                    for (i in 0 until programs.length()) {
                        val item = programs.getJSONObject(i)
                        val start = item.optLong("startMs")
                        val stop = item.optLong("stopMs")
                        if (start > 0L && stop > start) {
                            val title = item.optString("title").ifBlank { "Scheduled program" }
                            val desc = item.optString("description").takeIf { !it.isBlank() }
                            list.add(EpgProgramEntity(0L, key, title, desc, start, stop))
                        }
                    }
                } catch (t: Throwable) {
                    return@withContext emptyList()
                }
                if (list.isNotEmpty()) {
                    runCatching { db.epgDao().insertPrograms(list) }
                }
                list
            }
            is Http.TextResult.Error -> emptyList()
        }
    }

    // ── Playlist loading / account control ────────────────────────────────────────────────────────

    suspend fun importLocalPlaylist(name: String, uri: Uri, location: String = ""): LoadResult =
        withContext(Dispatchers.IO) {
        // A null stream and any read or parse exception both end up as "Could not read file"; an
        // empty parse gets its own message.
        val channels = runCatching {
            appContext.contentResolver.openInputStream(uri)
                ?.bufferedReader(Charsets.UTF_8)
                ?.use { reader -> M3uParser.parse(reader.lineSequence()) }
        }.getOrNull() ?: return@withContext LoadResult.Error("Could not read file")

        if (channels.isEmpty()) return@withContext LoadResult.Error("No channels found")

        val playlistId = db.playlistDao().upsert(
            PlaylistEntity(
                name = name.ifBlank { "Imported Playlist" },
                source = uri.toString(),
                isLocalFile = true,
                location = location.trim()
            )
        )
        saveChannels(playlistId, channels)
        LoadResult.Ok(playlistId, channels.size)
    }

    suspend fun addRemotePlaylist(name: String, url: String, location: String = ""): LoadResult =
        withContext(Dispatchers.IO) {
        // The duplicate check runs before any network call, so an already-added account never
        // triggers a download.
        val identity = playlistIdentity(url)
        db.playlistDao().getAll()
            .firstOrNull { !it.isLocalFile && playlistIdentity(it.source) == identity }
            ?.let { return@withContext LoadResult.Error("This playlist is already added (${it.name}).") }

        // LocalArea.apply is applied to the fetched address only; the stored source keeps the URL
        // as entered, and refresh applies it again on each fetch.
        when (val result = Http.getChannels(LocalArea.apply(url, appContext))) {
            is Http.ChannelsResult.Error -> LoadResult.Error(friendlyLoadError(result.reason))
            is Http.ChannelsResult.Ok -> {
                val channels = result.channels
                // An empty list is reported through the same wording as a server reply containing
                // "empty".
                if (channels.isEmpty()) return@withContext LoadResult.Error(friendlyLoadError("empty"))
                val playlistId = db.playlistDao().upsert(
                    PlaylistEntity(
                        name = name.ifBlank { "IPTV Playlist" },
                        source = url,
                        location = location.trim()
                    )
                )
                saveChannels(playlistId, channels, result.hash)
                LoadResult.Ok(playlistId, channels.size)
            }
        }
    }

    suspend fun refreshPlaylist(playlistId: Long): LoadResult = withContext(Dispatchers.IO) {
        val playlist = db.playlistDao().getById(playlistId)
            ?: return@withContext LoadResult.Error("Playlist not found")
        if (playlist.isLocalFile) return@withContext LoadResult.Error("Imported files cannot be refreshed")

        when (val result = Http.getChannels(LocalArea.apply(playlist.source, appContext))) {
            is Http.ChannelsResult.Error -> {
                // keep the channels we already have
                db.playlistDao().markRefreshed(
                    playlistId, System.currentTimeMillis(), playlist.lastSuccessAt, playlist.channelCount
                )
                // On failure the saved channels stay untouched; only the refresh time is stamped,
                // while the success time and count are kept.
                LoadResult.Error("Refresh failed. Using your previously saved playlist.")
            }
            is Http.ChannelsResult.Ok -> {
                // A direct result never replaces a non-empty stored list. Only the refresh time is
                // stamped; lastSuccessAt and the count are kept. With zero stored channels it
                // falls through and saves normally.
                if (result.direct && playlist.channelCount > 0) {
                    db.playlistDao().markRefreshed(
                        playlistId, System.currentTimeMillis(), playlist.lastSuccessAt, playlist.channelCount
                    )
                    return@withContext LoadResult.Ok(playlistId, playlist.channelCount)
                }
                val hash = result.hash
                val now = System.currentTimeMillis()
                // unchanged source: only stamp the refresh
                if (hash == playlist.sourceHash && playlist.channelCount > 0) {
                    db.playlistDao().markRefreshed(playlistId, now, now, playlist.channelCount)
                    return@withContext LoadResult.Ok(playlistId, playlist.channelCount)
                }
                val channels = result.channels
                if (channels.isEmpty()) {
                    // An empty download keeps the saved channels and the old success time; only
                    // the refresh time moves.
                    db.playlistDao().markRefreshed(playlistId, now, playlist.lastSuccessAt, playlist.channelCount)
                    return@withContext LoadResult.Error("Refresh returned no channels. Using your previously saved playlist.")
                }
                saveChannels(playlistId, channels, hash)
                LoadResult.Ok(playlistId, channels.size)
            }
        }
    }

    /**
     * Refresh every enabled URL-source provider that is due: ON_START always, EVERY_24H / EVERY_12H
     * once that interval since the last refresh has elapsed. Failures are swallowed.
     */
    suspend fun autoRefreshDuePlaylists() {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // One minute in milliseconds; 24 * 60 * dm is 86,400,000 ms. Any other autoRefresh
            // value is never due.
            val dm = 60_000L
            db.playlistDao().getAll()
                .filter { !it.isLocalFile && it.enabled }
                .forEach { p ->
                    val due = when (p.autoRefresh) {
                        "ON_START" -> true
                        "EVERY_24H" -> now - p.lastRefreshedAt >= 24 * 60 * dm
                        "EVERY_12H" -> now - p.lastRefreshedAt >= 12 * 60 * dm
                        else -> false
                    }
                    // Each playlist refreshes in turn; an exception from one does not stop the
                    // rest.
                    if (due) runCatching { refreshPlaylist(p.id) }
                }
        }
    }

    /** Refresh every enabled URL-source provider; failures are swallowed per playlist. */
    suspend fun refreshAllPlaylists() {
        withContext(Dispatchers.IO) {
            db.playlistDao().getAll()
                .filter { !it.isLocalFile && it.enabled }
                .forEach { p -> runCatching { refreshPlaylist(p.id) } }
        }
    }

    // ── Account login / device sync ───────────────────────────────────────────────────────────────

    suspend fun loginWelriNo(username: String, password: String): LoginResult =
        withContext(Dispatchers.IO) {
        when (val r = Http.accountLogin(username, password)) {
            is Http.AccountResult.Error -> LoginResult.Error(r.message)
            is Http.AccountResult.Ok -> {
                val channels = r.channels
                // The service's username is preferred. When there is no playlist URL, that name
                // becomes the stored source.
                val serviceName = r.username ?: username
                val pid = db.playlistDao().upsert(
                    PlaylistEntity(
                        name = "My TV — $serviceName",
                        source = r.playlistUrl ?: serviceName
                    )
                )
                // The hash is taken from the parsed list rather than the URL, matching what
                // syncDevice computes for its no-change check.
                saveChannels(pid, channels, channels.hashCode().toString())
                lastServerCombine = r.combine
                // Credentials from the playlist URL take precedence. The fallback uses the typed
                // username trimmed and the password exactly as entered.
                lastPrimaryCreds = r.rawUrl?.let { credsFromPlaylistUrl(it) }
                    ?: Pair(username.trim(), password)
                // Missing status defaults to "Active" and a missing expiration to an empty string.
                LoginResult.Ok(pid, channels.size, serviceName, r.status ?: "Active", r.expiration ?: "")
            }
        }
    }

    /** Asks the service whether this device's activation has been confirmed. */
    suspend fun checkDeviceActivation(code: String) = withContext(Dispatchers.IO) {
        Http.checkDeviceActivation(code)
    }

    suspend fun syncDevice(source: String, playlistId: Long): SyncResult =
        withContext(Dispatchers.IO) {
            val r = Http.accountDevice(source)
            // Only this exact message means suspended; any other error, or any other result type,
            // is reported as Failed.
            if (r is Http.AccountResult.Error && r.message == "Account is not active") {
                return@withContext SyncResult.Suspended(r.message)
            }
            if (r !is Http.AccountResult.Ok) return@withContext SyncResult.Failed

            val channels = r.channels
            // Same derivation as in loginWelriNo, so a list stored by login compares equal here
            // when the service returns the same channels.
            val hash = channels.hashCode().toString()
            val playlist = db.playlistDao().getById(playlistId)
            // lastServerCombine lives only in memory. Until a login or sync in this process sets
            // it, any non-null combine flag counts as a change and forces a reload even when the
            // hash matches.
            val modeChanged = r.combine != lastServerCombine
            if (playlist != null && playlist.sourceHash == hash && !modeChanged) {
                return@withContext SyncResult.NoChange(r.settingsAt)
            }

            saveChannels(playlistId, channels, hash)
            lastServerCombine = r.combine
            // Stored creds are replaced only when the new URL yields both username and password;
            // otherwise the previous pair is kept.
            r.rawUrl?.let { credsFromPlaylistUrl(it) }?.let { lastPrimaryCreds = it }

            SyncResult.Reloaded(playlistId, r.username ?: source, channels.size, r.settingsAt)
        }

    // ── Channel recognition / variants ───────────────────────────────────────────────────────────

    /**
     * Classify + persist a freshly-parsed channel list, then stamp the playlist's refresh time,
     * channel count and source hash.
     */
    private suspend fun saveChannels(playlistId: Long, channels: List<ParsedChannel>, sourceHash: String = "") {
        val entities = channels.map { p ->
            val r = lineup.recognize(p)
            ChannelEntity(
                playlistId = playlistId, channelKey = p.channelKey, name = p.name,
                streamUrl = p.streamUrl, logoUrl = p.logoUrl, groupTitle = p.groupTitle,
                tvgId = p.tvgId, tvgName = p.tvgName, orderIndex = p.orderIndex,
                networkId = r.networkId, variantTag = ChannelNormalizer.variantLabel(r.normalized),
                variantRank = r.normalized.qualityRank, baseName = r.normalized.core,
                isHeader = r.normalized.isHeader
            )
        }
        // Channels are replaced before the playlist is stamped, so the count written is the number
        // of rows just stored.
        db.channelDao().replaceForPlaylist(playlistId, entities)
        val now = System.currentTimeMillis()
        db.playlistDao().markRefreshed(playlistId, now, now, entities.size)
        // Callers that pass no hash (local imports) store an empty string.
        db.playlistDao().setSourceHash(playlistId, sourceHash)
    }

    /**
     * XC credentials from the playlist URL's username/password query parameters.
     * Returns null for a URL without both.
     */
    private fun credsFromPlaylistUrl(url: String): Pair<String, String>? = runCatching {
        val uri = Uri.parse(url)
        val user = uri.getQueryParameter("username")
        val pass = uri.getQueryParameter("password")
        // Both parameters must be present and non-blank; getQueryParameter returns them
        // percent-decoded.
        if (user != null && !user.isBlank() && pass != null && !pass.isBlank()) Pair(user, pass) else null
    }.getOrNull()

    private fun friendlyLoadError(reason: String): String {
        val r = reason.lowercase()
        return when {
            // Checks are substring matches in this order, so the first hit wins. Example: "HTTP
            // 503" gives the server-unavailable text, and a reason containing both "404" and
            // "empty" gets the not-found text.
            r.contains("401") || r.contains("403") ->
                "Incorrect username or password — or your subscription doesn't allow this playlist."
            r.contains("404") || r.contains("410") ->
                "Playlist not found at that address. Double-check the URL."
            r.contains("500") || r.contains("502") || r.contains("503") || r.contains("504") ->
                "The provider's server is temporarily unavailable. Please try again shortly."
            r.contains("timeout") || r.contains("timed out") ||
                r.contains("unable to resolve") || r.contains("failed to connect") ||
                r.contains("no address") || r.contains("network") ->
                "Couldn't reach the server. Check the address and your internet connection."
            r.contains("empty") ->
                "The server returned nothing. The playlist may be expired or the link may be wrong."
            else -> "Couldn't load the playlist ($reason)."
        }
    }

    private fun playlistHash(url: String) = "${url.length}:${url.hashCode()}"

    /**
     * Identity of a playlist: its `username` query param (lowercased) + host, so a re-arranged URL
     * still matches. Falls back to "s:" + the whole URL.
     */
    private fun playlistIdentity(url: String): String {
        // Uri.getQueryParameter throws on opaque URIs such as "mailto:x", hence the runCatching.
        // Such a URL falls back to the "s:" form.
        val uri = runCatching { Uri.parse(url) }.getOrNull()
        val user = if (uri != null) runCatching { uri.getQueryParameter("username") }.getOrNull() else null
        val host = uri?.host?.lowercase() ?: ""
        return if (user != null && !user.isBlank()) "u:${user.lowercase()}@$host" else "s:$url"
    }
}

/** Stores one parsed XMLTV batch from the parser's synchronous callback. */
internal fun epgDaoInsertBlocking(db: WelriNoDatabase, batch: List<EpgProgramEntity>) {
    // XmltvParser hands batches to a plain synchronous callback, so this blocks the calling IO
    // thread until each batch is stored. Batches are written one at a time as they are parsed, not
    // collected first.
    runBlocking { db.epgDao().insertPrograms(batch) }
}
