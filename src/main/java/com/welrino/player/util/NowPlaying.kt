package com.welrino.player.util

/**
 * What the player shows right now; the player screen sets it and clears it on leaving.
 * Read by the check-in ("watch" events).
 */
object NowPlaying {
    @Volatile var title: String? = null
    /** The kind of item playing, as the player screen names it. */
    @Volatile var kind: String? = null

    fun clear() {
        title = null
        kind = null
    }
}
