package com.welrino.player.data.repo

import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.network.Http
import com.welrino.player.data.repo.PlaylistRepository.LoginResult
import com.welrino.player.util.LocalArea
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Body of [checkDeviceActivation]: asks the server whether the device
 * with the given MAC has a playlist assigned, then imports every assigned
 * playlist (deduplicated by [playlistIdentity]) and saves its channels.
 *
 * The first entry of the import list is the "primary" one: its row id and
 * channel count go into the [LoginResult.Ok], and a failure to load it
 * (with no cached channels to fall back on) ends the call with an error.
 */
internal suspend fun PlaylistRepository.checkDeviceActivation2(mac: String): LoginResult {
    // The MAC is encoded so any reserved characters in it cannot break the query string.
    val enc = URLEncoder.encode(mac, "UTF-8")
    val url = "https://tvhub.example/api/player/device?mac=$enc&src=direct"
    val res = Http.getText(url)
    val body = when (res) {
        is Http.TextResult.Ok -> res.body
        is Http.TextResult.Error -> return LoginResult.Error("Could not reach TvHub. Check your connection.")
    }
    // Any body that does not parse as a JSON object ends here with one generic error.
    val json = try { JSONObject(body) } catch (_: Throwable) { null }
        ?: return LoginResult.Error("Unexpected response from TvHub.")

    val primaryUrlRaw = json.optString("playlistUrl", "")
    val primaryUrl = LocalArea.apply(primaryUrlRaw, appContext)
    // The check uses the URL after LocalArea.apply, so a URL that becomes blank there also counts
    // as not assigned.
    if (!json.optBoolean("assigned") || primaryUrl.isBlank()) {
        // Not yet assigned — the caller keeps the retry UI alive.
        return LoginResult.Error("NOT_ASSIGNED")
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
                    return LoginResult.Error("Activated, but no channels were found on your account.")
                }
            }
            is Http.ChannelsResult.Error -> {
                if (hasCachedChannels) {
                    if (idx == 0) {
                        primaryId = existing!!.id
                        channelCount = existing.channelCount
                    }
                } else if (idx == 0) {
                    return LoginResult.Error("Activated, but your playlist could not be loaded. Try again shortly.")
                }
            }
        }
    }

    if (primaryId < 0) return LoginResult.Error("Activated, but your playlist could not be loaded. Try again shortly.")

    return LoginResult.Ok(primaryId, channelCount, serviceName, "Active", expiresAt)
}
