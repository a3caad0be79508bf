package com.welrino.player.settings

import androidx.datastore.preferences.core.MutablePreferences

// Adapts a plain preferences transform to the suspending form that DataStore's edit expects.
internal class SuspendConversionReference(
    private val block: (MutablePreferences) -> Unit,
) {
    /**
     * Never suspends itself; the block runs to completion on the calling coroutine before the edit
     * continues.
     */
    suspend operator fun invoke(p1: MutablePreferences) {
        block(p1)
    }
}
