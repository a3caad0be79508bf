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
    fun observeFavoriteKeys(): Flow<Set<String>> = db.favoriteDao().observeKeys().map { it.toSet() }
    fun observeRecents(): Flow<List<RecentEntity>> = db.recentDao().observeAll()
    fun observeChannels(playlistId: Long): Flow<List<ChannelEntity>> =
        db.channelDao().observeForPlaylist(playlistId)
    fun observeChannelNames(): Flow<Map<String, String>> =
        db.channelNameDao().observeAll().map { rows -> rows.associate { it.channelKey to it.customName } }
    fun observeAllChannels(): Flow<List<ChannelEntity>> = db.channelDao().observeAll()
    fun observeHiddenKeys(): Flow<Set<String>> = db.hiddenDao().observeKeys().map { it.toSet() }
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
    fun observeGuideKeys(): Flow<Set<String>> = db.customGuideDao().observeKeys().map { it.toSet() }
    fun observeGuideCategories(): Flow<List<String>> = db.customGuideDao().observeCategories()
    fun observeUserCategories(): Flow<List<String>> = db.guideCategoryDao().observeAll()

    // ── one-shot reads for the JSON backup (suspend, executed off the main thread) ─────────────
    suspend fun getFavoritesOnce(): List<FavoriteEntity> = withContext(Dispatchers.IO) { db.favoriteDao().getAllOnce() }
    suspend fun getCustomGuideOnce(): List<CustomGuideEntity> = withContext(Dispatchers.IO) { db.customGuideDao().getAllOnce() }
    suspend fun getUserCategoriesOnce(): List<String> = withContext(Dispatchers.IO) { db.guideCategoryDao().getAllOnce() }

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
                    category = category.trim().ifBlank { "My Channels" },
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
            val n = name.trim()
            // Whitespace-only names are ignored; the trimmed name is what gets stored.
            if (n.isNotBlank()) db.guideCategoryDao().add(GuideCategoryEntity(n))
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

    /**
     * Removes duplicate playlists.
     *
     * Groups every non-local playlist row by [playlistIdentity] and, for each
     * group with more than one row, keeps the row with the most channels
     * (ties go to the lowest id) and deletes the others together with their
     * channels. Returns the number of rows removed.
     */
    suspend fun dedupePlaylists(): Int = withContext(Dispatchers.IO) {
        // Skip local-file imports — their `source` is not a parseable URL.
        val all = db.playlistDao().getAll().filter { !it.isLocalFile }
        // Fewer than two rows cannot hold a duplicate.
        if (all.size < 2) return@withContext 0
        var removed = 0
        val groups = all.groupBy { playlistIdentity(it.source) }
        for ((_, members) in groups) {
            if (members.size < 2) continue
            // For example, rows id 3 (50 channels), id 7 (50) and id 9 (20) keep id 3, and ids 7 and 9
            // are deleted.
            val kept = members.maxWithOrNull(
                compareBy<PlaylistEntity>({ it.channelCount }, { -it.id })
            ) ?: continue
            for (dead in members) {
                if (dead.id == kept.id) continue
                // Channels go with each deleted row so none remain under an id that no longer exists.
                db.channelDao().deleteForPlaylist(dead.id)
                db.playlistDao().delete(dead.id)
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

    /** Hides [toHide] and un-hides keys in [showKeys]. */
    suspend fun applyVisibility(toHide: List<ChannelEntity>, showKeys: List<String>) {
        withContext(Dispatchers.IO) {
            // Each list is written only when non-empty; hiding runs before un-hiding.
            if (toHide.isNotEmpty()) db.hiddenDao().addAll(toHide.map { hiddenOf(it) })
            if (showKeys.isNotEmpty()) db.hiddenDao().removeKeys(showKeys)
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
            if (keys.isNotEmpty()) db.hiddenDao().removeKeys(keys)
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
                // source then gets no new lastRefreshedAt and does not count toward the result.
                stream.use { XmltvParser.parse(it) { batch -> epgDaoInsertBlocking(db, batch) } }
                db.epgDao().upsertSource(src.copy(lastRefreshedAt = System.currentTimeMillis()))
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
                            list.add(EpgProgramEntity(EpgProgramEntity.slotId(key, start), key, title, desc, start, stop))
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
                            list.add(EpgProgramEntity(EpgProgramEntity.slotId(key, start), key, title, desc, start, stop))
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
                // The hash is taken from the parsed list rather than the URL.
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

    /**
     * Asks the server whether the device
     * with the given MAC has a playlist assigned, then imports every assigned
     * playlist (deduplicated by [playlistIdentity]) and saves its channels.
     *
     * The first entry of the import list is the "primary" one: its row id and
     * channel count go into the [LoginResult.Ok], and a failure to load it
     * (with no cached channels to fall back on) ends the call with an error.
     */
    suspend fun checkDeviceActivation(mac: String): LoginResult = withContext(Dispatchers.IO) {
        // The MAC is encoded so any reserved characters in it cannot break the query string.
        val enc = URLEncoder.encode(mac, "UTF-8")
        val url = "https://tvhub.example/api/player/device?mac=$enc&src=direct"
        val res = Http.getText(url)
        val body = when (res) {
            is Http.TextResult.Ok -> res.body
            is Http.TextResult.Error -> return@withContext LoginResult.Error("Could not reach TvHub. Check your connection.")
        }
        // Any body that does not parse as a JSON object ends here with one generic error.
        val json = try { JSONObject(body) } catch (_: Throwable) { null }
            ?: return@withContext LoginResult.Error("Unexpected response from TvHub.")

        val primaryUrlRaw = json.optString("playlistUrl", "")
        val primaryUrl = LocalArea.apply(primaryUrlRaw, appContext)
        // The check uses the URL after LocalArea.apply, so a URL that becomes blank there also counts
        // as not assigned.
        if (!json.optBoolean("assigned") || primaryUrl.isBlank()) {
            // Not yet assigned — the caller keeps the retry UI alive.
            return@withContext LoginResult.Error("NOT_ASSIGNED")
        }
        val serviceName = json.optString("serviceName", "TvHub")
        val expiresAt = json.optString("expiresAt", "")
        // Set from the singular playlistUrl before any import runs, so it is updated even when this
        // call later returns an error.
        lastPrimaryCreds = credsFromPlaylistUrl(primaryUrl)

        // Build the list of (name, url) to import. Prefer `playlists` when the
        // server returned one; otherwise use the singular playlist URL.
        val toImport = ArrayList<Pair<String, String>>()
        val playlistsArr = json.optJSONArray("playlists")
        if (playlistsArr != null) {
            for (i in 0 until playlistsArr.length()) {
                val item = playlistsArr.optJSONObject(i) ?: continue
                val rawUrl = item.optString("playlistUrl", "")
                if (rawUrl.isBlank()) continue
                val url = LocalArea.apply(rawUrl, appContext)
                val n = item.optString("serviceName", "TvHub")
                toImport += n to url
            }
        }
        // The fallback applies when `playlists` is missing, empty, or holds only blank or non-object
        // entries.
        if (toImport.isEmpty()) {
            toImport += serviceName to primaryUrl
        }

        // Entries that point at the same playlist are imported only once.
        val uniqueImports = toImport.distinctBy { playlistIdentity(it.second) }

        // Read once. Rows inserted in the loop are not in it, which is fine because each identity
        // appears only once in uniqueImports.
        val existing0 = db.playlistDao().getAll()
        // Index by identity for fast lookup; skip local-file rows.
        val idByIdentity = HashMap<String, Long>()
        // If stored rows already share an identity, the one later in getAll order wins.
        existing0.filter { !it.isLocalFile }.forEach {
            idByIdentity[playlistIdentity(it.source)] = it.id
        }

        var primaryId = -1L
        var channelCount = 0
        uniqueImports.forEachIndexed { idx, (displayName, rawUrl) ->
            val ident = playlistIdentity(rawUrl)
            val existing = idByIdentity[ident]?.let { id -> existing0.firstOrNull { it.id == id } }
            val hasCachedChannels = existing != null && existing.channelCount > 0
            when (val channels = Http.getChannels(rawUrl)) {
                is Http.ChannelsResult.Ok -> {
                    val parsed = channels.channels
                    // A direct fetch does not replace channels already cached on an existing row.
                    if (parsed.isNotEmpty() && (!channels.direct || !hasCachedChannels)) {
                        val rowId: Long = if (existing != null) {
                            db.playlistDao().upsert(existing.copy(name = displayName, source = rawUrl))
                            existing.id
                        } else {
                            val newId = db.playlistDao().upsert(
                                PlaylistEntity(name = displayName, source = rawUrl, isLocalFile = false)
                            )
                            idByIdentity[ident] = newId
                            newId
                        }
                        saveChannels(rowId, parsed, channels.hash)
                        // Only index 0 sets the result. Failures on later entries are skipped and
                        // never end the call.
                        if (idx == 0) {
                            primaryId = rowId
                            channelCount = parsed.size
                        }
                    } else if (hasCachedChannels) {
                        // Reached on an empty parse, or on a direct fetch over cached channels. The
                        // cached row stays primary without being rewritten.
                        if (idx == 0) {
                            primaryId = existing!!.id
                            channelCount = existing.channelCount
                        }
                    } else if (idx == 0) {
                        return@withContext LoginResult.Error("Activated, but no channels were found on your account.")
                    }
                }
                is Http.ChannelsResult.Error -> {
                    if (hasCachedChannels) {
                        if (idx == 0) {
                            primaryId = existing!!.id
                            channelCount = existing.channelCount
                        }
                    } else if (idx == 0) {
                        return@withContext LoginResult.Error("Activated, but your playlist could not be loaded. Try again shortly.")
                    }
                }
            }
        }

        if (primaryId < 0) return@withContext LoginResult.Error("Activated, but your playlist could not be loaded. Try again shortly.")

        LoginResult.Ok(primaryId, channelCount, serviceName, "Active", expiresAt)
    }

    /**
     * One-shot check against `/api/player/device`. Adopts the assigned
     * playlist and any extra playlists the panel lists for this device.
     */
    suspend fun syncDevice(mac: String, lastCommandAt: Long): SyncResult = withContext(Dispatchers.IO) {
        if (mac.isBlank()) return@withContext SyncResult.Failed
        val url = "https://panel.example/api/player/device?mac=${URLEncoder.encode(mac, "UTF-8")}&src=direct"
        val body = (Http.getText(url) as? Http.TextResult.Ok)?.body ?: return@withContext SyncResult.Failed

        // Unparsable bodies fail before lastServerCombine is touched, so its earlier value stays.
        val json = runCatching { JSONObject(body) }.getOrNull() ?: return@withContext SyncResult.Failed

        // The panel's per-device combine switch, recorded before any branch
        // below returns.
        lastServerCombine = if (json.has("combine")) json.optBoolean("combine") else null

        // Expiry wins over any assignment in the same response.
        if (json.optBoolean("expired")) {
            val msg = json.optString("message", "").ifBlank {
                "Your StreamPlayer service has been turned off. Please contact your seller to restore it."
            }
            return@withContext SyncResult.Suspended(msg)
        }

        val assignedUrl = LocalArea.apply(json.optString("playlistUrl", ""), appContext)
        // Returning here leaves lastPrimaryCreds unchanged.
        if (!json.optBoolean("assigned") || assignedUrl.isBlank()) return@withContext SyncResult.Failed

        // Cache the credentials from the assigned playlist url right away, so
        // auto-reload works even if no channels load below.
        lastPrimaryCreds = credsFromPlaylistUrl(assignedUrl)

        val serviceName = json.optString("serviceName", "StreamPlayer")
        val command = json.optString("command", "")
        // A missing commandAt reads as 0, so it never counts as newer than a non-negative
        // lastCommandAt.
        val commandAt = json.optLong("commandAt", 0L)
        // A panel command newer than the last one handled forces a refresh.
        val hasNewCommand = command.isNotBlank() && commandAt > lastCommandAt
        // When present, this is the exact list of enabled playlists; without
        // it nothing is pruned.
        val hasServerInventory = json.has("playlists")
        // Identities come from resolved URLs, the same form saved sources are stored in.
        val serverIdentities = HashSet<String>()
        serverIdentities.add(playlistIdentity(assignedUrl))
        json.optJSONArray("playlists")?.let { arr ->
            for (i in 0 until arr.length()) {
                val item = arr.optJSONObject(i) ?: continue
                val itemUrl = item.optString("playlistUrl", "")
                if (itemUrl.isNotBlank()) serverIdentities.add(playlistIdentity(LocalArea.apply(itemUrl, appContext)))
            }
        }
        var addedExtra = 0

        // Add extra assigned playlists that are not saved yet.
        json.optJSONArray("playlists")?.let { arr ->
            if (arr.length() > 1) {
                // A list of one or none adds nothing here.
                val existing = db.playlistDao().getAll()
                val seen = HashSet<String>()
                seen.add(playlistIdentity(assignedUrl))
                for (i in 0 until arr.length()) {
                    val item = arr.optJSONObject(i) ?: continue
                    val itemUrl = item.optString("playlistUrl", "")
                    if (itemUrl.isBlank()) continue
                    val resolved = LocalArea.apply(itemUrl, appContext)
                    val identity = playlistIdentity(resolved)
                    // The assigned URL is pre-seeded, so it is handled only by the primary path
                    // below, and duplicates in the array are added once.
                    if (!seen.add(identity)) continue
                    // Local uploads never count as already saved, even with an identical source.
                    if (existing.any { it.isLocalFile.not() && playlistIdentity(it.source) == identity }) continue
                    val itemName = item.optString("serviceName", "StreamPlayer")
                    // A failed or empty fetch skips that playlist without saving a record.
                    val channelResult = Http.getChannels(resolved) as? Http.ChannelsResult.Ok ?: continue
                    if (channelResult.channels.isEmpty()) continue
                    val id = db.playlistDao().upsert(PlaylistEntity(name = itemName, source = resolved, isLocalFile = false))
                    saveChannels(id, channelResult.channels, channelResult.hash)
                    // Counts channels, not playlists: two extras with 30 and 50 channels give 80.
                    addedExtra += channelResult.channels.size
                }
            }
        }

        // Drop stale server-owned playlists that are no longer enabled.
        // Local uploads are kept.
        if (hasServerInventory) {
            for (saved in db.playlistDao().getAll()) {
                // Ownership is judged only by these URL fragments; other remote lists are never
                // pruned.
                val isServerOwned = !saved.isLocalFile && (
                    saved.source.contains("/api/player/get.php") ||
                    saved.source.contains("/feeds/") ||
                    saved.source.contains("limited-names")
                )
                // An empty "playlists" array still prunes every server-owned list except the
                // assigned one, which is always in serverIdentities.
                if (isServerOwned && playlistIdentity(saved.source) !in serverIdentities) {
                    db.channelDao().deleteForPlaylist(saved.id)
                    db.playlistDao().delete(saved.id)
                }
            }
        }

        // Match the saved list to the exact assigned URL, falling back to the
        // only server-managed list when there is exactly one.
        val saved = db.playlistDao().getAll()
        val serverManaged = saved.filter {
            !it.isLocalFile && it.source.contains("/api/player/get.php")
        }
        val existing =
            saved.firstOrNull { !it.isLocalFile && it.source == assignedUrl }
                ?: if (serverManaged.size == 1) serverManaged[0] else null
        val sourceMatches = existing?.source == assignedUrl

        // Nothing to do: the assigned URL is already saved and no new command
        // is pending.
        if (sourceMatches && !hasNewCommand) {
            return@withContext if (addedExtra > 0 && existing != null) {
                SyncResult.Reloaded(existing.id, serviceName, addedExtra, commandAt)
            } else {
                SyncResult.NoChange(commandAt)
            }
        }

        // A command is pending, but the saved playlist's hash still matches the
        // server's: only bump the refresh timestamps.
        if (hasNewCommand && existing != null && sourceMatches &&
            existing.sourceHash.isNotBlank() && existing.channelCount > 0 &&
            Http.playlistHash(assignedUrl) == existing.sourceHash) {
            // Only reached when the cached list has channels and a hash; an empty cache always
            // refetches.
            db.playlistDao().markRefreshed(
                existing.id, System.currentTimeMillis(),
                System.currentTimeMillis(), existing.channelCount
            )
            return@withContext if (addedExtra > 0) {
                SyncResult.Reloaded(existing.id, serviceName, addedExtra, commandAt)
            } else {
                SyncResult.NoChange(commandAt)
            }
        }

        // Otherwise fetch fresh channels from the assigned URL.
        when (val r = Http.getChannels(assignedUrl)) {
            is Http.ChannelsResult.Ok -> {
                // A direct result does not replace channels already saved for the same URL.
                if (r.direct && sourceMatches && existing != null && existing.channelCount > 0) {
                    return@withContext if (addedExtra > 0) {
                        SyncResult.Reloaded(existing.id, serviceName, addedExtra, commandAt)
                    } else {
                        SyncResult.Failed
                    }
                }
                if (r.channels.isEmpty()) {
                    return@withContext if (addedExtra > 0) {
                        // -1 marks that no record exists for the assigned playlist.
                        SyncResult.Reloaded(existing?.id ?: -1L, serviceName, addedExtra, commandAt)
                    } else {
                        SyncResult.Failed
                    }
                }
                // Update the record in place so it keeps its playlistId, but
                // retarget its source to the assigned URL.
                val targetId = if (existing != null) {
                    // Keeps the record's id but overwrites its name with the panel's service name.
                    db.playlistDao().upsert(
                        existing.copy(name = serviceName, source = assignedUrl)
                    )
                    existing.id
                } else {
                    db.playlistDao().upsert(
                        PlaylistEntity(name = serviceName, source = assignedUrl, isLocalFile = false)
                    )
                }
                saveChannels(targetId, r.channels, r.hash)
                // For example, 120 assigned channels plus 80 extra report 200.
                SyncResult.Reloaded(targetId, serviceName, r.channels.size + addedExtra, commandAt)
            }
            // Playlist load failed — keep cached channels rather than wiping them.
            else -> if (addedExtra > 0) SyncResult.Reloaded(existing?.id ?: -1L, serviceName, addedExtra, commandAt) else SyncResult.Failed
        }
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
                networkId = r.networkId, variantLabel = ChannelNormalizer.variantLabel(r.normalized),
                qualityRank = r.normalized.qualityRank, coreName = r.normalized.core,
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
