package com.welrino.player.data.repo

import com.welrino.player.data.db.PlaylistEntity

/**
 * Removes duplicate playlists.
 *
 * Groups every non-local playlist row by [playlistIdentity] and, for each
 * group with more than one row, keeps the row with the most channels
 * (ties go to the lowest id) and deletes the others together with their
 * channels. Returns the number of rows removed.
 */
internal suspend fun PlaylistRepository.dedupePlaylists2(): Int {
    // Skip local-file imports — their `source` is not a parseable URL.
    val all = db.playlistDao().getAll().filter { !it.isLocalFile }
    // Fewer than two rows cannot hold a duplicate.
    if (all.size < 2) return 0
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
    return removed
}
