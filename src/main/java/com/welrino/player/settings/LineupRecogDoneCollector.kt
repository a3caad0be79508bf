/*
 * Turns each Preferences snapshot into a Boolean: only a stored LINEUP_RECOG_DONE of 1 gives true,
 * while an absent key, 0 or 2 give false.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import com.welrino.player.settings.SettingsStore.Keys
import kotlinx.coroutines.flow.FlowCollector

class LineupRecogDoneCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit((value[Keys.LINEUP_RECOG_DONE] ?: 0) == 1)
    }
}
