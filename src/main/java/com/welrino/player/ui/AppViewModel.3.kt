package com.welrino.player.ui

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.data.db.FavoriteEntity
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.settings.SettingsStore
import com.welrino.player.util.AccessGuard
import java.net.URLEncoder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import org.json.JSONArray

class AppViewModel(application: Application) : AndroidViewModel(application) {
    /** True while the access guard has blocked this device. */
    @Volatile
    private var accessBlocked = false

    private val repo: PlaylistRepository

    private val settings = SettingsStore(application)

    private val lineupRepo: LineupRepository

    private val _messages: Channel<String>

    val playlists: StateFlow<List<PlaylistEntity>>

    private val _selectedPlaylistId: MutableStateFlow<Long?>

    val combineAll: StateFlow<Boolean>

    private val _serviceBlocked: MutableStateFlow<String?>

    private val _creds: MutableStateFlow<Pair<String, String>?>

    private val _accessBlock: MutableStateFlow<AccessGuard.Verdict?>

    private suspend fun doSyncDevice() {
        val mac = settings.activationMac.first()
        if (mac.isBlank()) {
            // Not activated: ask the access guard whether this device is blocked.
            val app = getApplication<Application>()
            val cr = streamCreds()
            val user = cr?.first
            // A failing check counts as no verdict. An existing block is then lifted only if this
            // guard had set it.
            val verdict = runCatching { AccessGuard.check(app, deviceMac(), user) }.getOrNull()
            if (verdict != null) {
                _serviceBlocked.value = verdict.message
                _accessBlock.value = verdict
                accessBlocked = true
            } else if (accessBlocked) {
                _serviceBlocked.value = null
                _accessBlock.value = null
                accessBlocked = false
            }
            return
        }
        // Activated: clear any prior block.
        if (accessBlocked) {
            accessBlocked = false
            _accessBlock.value = null
            _serviceBlocked.value = null
            AccessGuard.clear(getApplication<Application>())
        }

        // A missing or non-numeric stored value becomes 0.
        val db = settings.lastCommandAt.first().toLongOrNull() ?: 0L
        when (val r = repo.syncDevice(mac, db)) {
            is PlaylistRepository.SyncResult.Reloaded -> {
                _serviceBlocked.value = null
                _selectedPlaylistId.value = r.playlistId
                settings.setLastCommandAt(r.commandAt)
                _messages.send("Your WelriNo was updated (${r.channelCount} channels).")
                refreshAnnouncement()
            }
            is PlaylistRepository.SyncResult.NoChange -> {
                // Server reachable: clear an old suspension.
                _serviceBlocked.value = null
                settings.setLastCommandAt(r.commandAt)
            }
            is PlaylistRepository.SyncResult.Suspended -> {
                _serviceBlocked.value = r.message  // server-driven: block + message
            }
            // Failed leaves the block message and the stored command time as they were.
            PlaylistRepository.SyncResult.Failed -> Unit
        }
        // Adopt the server's Combine All setting when it differs from the local one.
        repo.lastServerCombine?.let { sc ->
            if (settings.combineAll.first() != sc) settings.setCombineAll(sc)
        }
        // Fetch the remote lineup; failures are ignored.
        runCatching { lineupRepo.fetchRemote() }
        // Adopt the server's primary stream credentials when their playlist is enabled and they changed.
        repo.lastPrimaryCreds?.let { mc ->
            if (credsPlaylistEnabled(mc) && _creds.value != mc) {
                _creds.value = mc
                settings.setStreamCreds(mc.first, mc.second)
            }
        }
    }

    /** True if any playlist whose source uses these creds is enabled; true if none match. */
    private fun credsPlaylistEnabled(creds: Pair<String, String>): Boolean {
        val key = "username=" + URLEncoder.encode(creds.first, "UTF-8")
        val matching = playlists.value.filter {
            // The source may hold the username either URL-encoded or raw, so both forms are
            // matched.
            it.source.contains(key) || it.source.contains("username=${creds.first}")
        }
        // When no playlist uses these creds, the creds are still adopted.
        return matching.isEmpty() || matching.any { it.enabled }
    }

    private fun baseOf(u: String?): String {
        if (u.isNullOrBlank()) return ""
        return runCatching {
            val uri = Uri.parse(u)
            val scheme = uri.scheme ?: return ""
            val host = uri.host ?: return ""
            if (uri.port > 0) "$scheme://$host:${uri.port}" else "$scheme://$host"
        }.getOrDefault("")
    }

    private fun computeSig(favorites: List<FavoriteEntity>, lineup: List<CustomGuideEntity>, customs: List<String>, count: String): String {
        // Each list is sorted before hashing, so order does not change the signature. Only hash
        // codes are kept, so equal signatures do not prove equal contents.
        val fav = favorites.map { it.channelKey }.sorted().joinToString(",")
        val lu = lineup.map { "${it.channelKey}|${it.category}|${it.name}|${it.kind}" }.sorted().joinToString(",")
        val cu = customs.sorted().joinToString(",")
        return "${fav.hashCode()}:${lu.hashCode()}:${cu.hashCode()}:${count.hashCode()}"
    }

    /** Extract (username,password) from a portal stream URL: /USER/PASS/ID.ext or /live/USER/PASS/ID.ext. */
    private fun extractCreds(url: String?): Pair<String, String>? {
        if (url == null) return null
        val m = Regex("/(?:live/)?([^/]+)/([^/]+)/\\d+\\.[A-Za-z0-9]+").find(url) ?: return null
        return m.groupValues[1] to m.groupValues[2]
    }

    /**
     * Blank lines and surrounding spaces are dropped, and duplicate ids collapse.
     */
    private fun parseHiddenIds(raw: String): Set<String> =
        raw.split("\n")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()

    private fun parseHomeSections(raw: String): Map<String, Boolean> =
        raw.split(",").mapNotNull { tok ->
            val p = tok.split("=")
            // "a=1,b=0,c,d=x=1" gives {a=true, b=false}. Any value other than "1" is false, and a
            // later duplicate key wins.
            if (p.size == 2 && p[0].isNotBlank()) p[0] to (p[1] == "1") else null
        }.toMap()

    /** Parse a JSON array of reminders; empty on any parse error. */
    private fun parseReminders(raw: String): List<Reminder> = try {
        // Any error, including a non-object element, discards the whole list rather than keeping
        // what was parsed. Missing fields become "" or 0.
        val arr = JSONArray(raw)
        (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            Reminder(
                o.optString("channelKey"),
                o.optString("streamUrl"),
                o.optString("name"),
                o.optString("logoUrl"),
                o.optString("title"),
                o.optLong("startMs")
            )
        }
    } catch (_: Throwable) { emptyList() }
}
