package com.welrino.player.data.repo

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
}
