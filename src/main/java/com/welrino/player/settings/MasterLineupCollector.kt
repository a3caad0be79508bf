/*
 * Turns each preferences snapshot into a Boolean: a missing key counts as 1 and gives true, and a
 * stored 0 gives false.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MasterLineupCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit((value[SettingsStore.Keys.MASTER_LINEUP] ?: 1) == 1)
    }
}
