/*
 * Emits true only when LINEUP_OVERRIDE is stored as exactly 1; a missing key counts as 0, so the
 * result defaults to false.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import com.welrino.player.settings.SettingsStore.Keys
import kotlinx.coroutines.flow.FlowCollector

class LineupOverrideCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit((value[Keys.LINEUP_OVERRIDE] ?: 0) == 1)
    }
}
