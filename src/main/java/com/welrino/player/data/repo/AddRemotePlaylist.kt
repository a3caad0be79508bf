/*
 * Fetches a remote playlist's channels and, if any arrive, persists a playlist with them,
 * returning its id and channel count or a readable error.
 */
package com.welrino.player.data.repo

import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.network.Http

/** Adds a remote M3U playlist at [url] and loads its channels into a new persisted playlist. */
internal suspend fun PlaylistRepository.runAddRemotePlaylist(url: String, name: String, location: String): PlaylistRepository.LoadResult {
    return when (val r = Http.getChannels(url)) {
        is Http.ChannelsResult.Ok -> {
            // A successful but empty fetch is reported as an error, so no empty playlist row is
            // stored.
            if (r.channels.isEmpty()) {
                PlaylistRepository.LoadResult.Error(
                    "No channels found. Make sure this is a valid M3U/Xtream playlist, and that your subscription is active.",
                )
            } else {
                // The returned row id keys the channel save below, so the row must be written
                // first.
                val id = db.playlistDao().upsert(
                    PlaylistEntity(name = name.ifBlank { "My Playlist" }, url = url, isLocal = false, location = location.trim()),
                )
                saveChannels(id, r.channels, r.hash)
                PlaylistRepository.LoadResult.Ok(id, r.channels.size)
            }
        }
        is Http.ChannelsResult.Error -> PlaylistRepository.LoadResult.Error(friendlyLoadError(r.reason))
    }
}
