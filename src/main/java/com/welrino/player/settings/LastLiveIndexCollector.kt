/*
 * Forwards the LAST_LIVE_INDEX integer from every Preferences snapshot unchanged, so any stored
 * value, including a negative one, passes straight through to downstream.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import com.welrino.player.settings.SettingsStore.Keys
import kotlinx.coroutines.flow.FlowCollector

// A missing key reads as index 0.
class LastLiveIndexCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[Keys.LAST_LIVE_INDEX] ?: 0)
    }
}
