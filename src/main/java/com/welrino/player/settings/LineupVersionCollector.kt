/*
 * Passes LINEUP_VERSION from each Preferences snapshot downstream as an Int, emitting 0 when the
 * key has never been written.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import com.welrino.player.settings.SettingsStore.Keys
import kotlinx.coroutines.flow.FlowCollector

class LineupVersionCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[Keys.LINEUP_VERSION] ?: 0)
    }
}
