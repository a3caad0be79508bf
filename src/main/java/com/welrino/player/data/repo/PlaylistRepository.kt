package com.welrino.player.data.repo

import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.network.Http
import com.welrino.player.util.LocalArea
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Keeps the device in step with the playlist the web panel assigns to it.
 */
class PlaylistRepository {

    /** Outcome of one device sync check. */
    sealed class SyncResult {
        /** True for a [Reloaded] result. */
        val canReload: Boolean get() = this is Reloaded

        data class Suspended(val message: String) : SyncResult()
        data class NoChange(val version: Long) : SyncResult()
        /**
         * playlistId is -1 when only extra playlists were saved and no record matches the assigned
         * one; channels counts every channel saved in this run.
         */
        data class Reloaded(val playlistId: Long, val name: String, val channels: Int, val version: Long) : SyncResult()
        object Failed : SyncResult()
    }

    // ------------------------------------------------------------ device sync

    /**
     * One-shot check against `/api/player/device`. Adopts the assigned
     * playlist and any extra playlists the panel lists for this device.
     */
    suspend fun syncDevice(mac: String, lastCommandAt: Long): SyncResult {
        if (mac.isBlank()) return SyncResult.Failed
        val url = "https://panel.example/api/player/device?mac=${URLEncoder.encode(mac, "UTF-8")}&src=direct"
        val body = (Http.getText(url) as? Http.TextResult.Ok)?.body ?: return SyncResult.Failed

        // Unparsable bodies fail before lastServerCombine is touched, so its earlier value stays.
        val json = runCatching { JSONObject(body) }.getOrNull() ?: return SyncResult.Failed

        // The panel's per-device combine switch, recorded before any branch
        // below returns.
        lastServerCombine = if (json.has("combine")) json.optBoolean("combine") else null

        // Expiry wins over any assignment in the same response.
        if (json.optBoolean("expired")) {
            val msg = json.optString("message", "").ifBlank {
                "Your StreamPlayer service has been turned off. Please contact your seller to restore it."
            }
            return SyncResult.Suspended(msg)
        }

        val assignedUrl = LocalArea.apply(json.optString("playlistUrl", ""), appContext)
        // Returning here leaves lastPrimaryCreds unchanged.
        if (!json.optBoolean("assigned") || assignedUrl.isBlank()) return SyncResult.Failed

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
            return if (addedExtra > 0 && existing != null) {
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
            return if (addedExtra > 0) {
                SyncResult.Reloaded(existing.id, serviceName, addedExtra, commandAt)
            } else {
                SyncResult.NoChange(commandAt)
            }
        }

        // Otherwise fetch fresh channels from the assigned URL.
        return when (val r = Http.getChannels(assignedUrl)) {
            is Http.ChannelsResult.Ok -> {
                // A direct result does not replace channels already saved for the same URL.
                if (r.direct && sourceMatches && existing != null && existing.channelCount > 0) {
                    return if (addedExtra > 0) {
                        SyncResult.Reloaded(existing.id, serviceName, addedExtra, commandAt)
                    } else {
                        SyncResult.Failed
                    }
                }
                if (r.channels.isEmpty()) {
                    return if (addedExtra > 0) {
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

}
