/*
 * Turns each preferences snapshot into a Boolean that is true only for a stored 1; a missing key
 * or any other number gives false.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HomeMigratedCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit((value[SettingsStore.Keys.HOME_MIGRATED] ?: 0) == 1)
    }
}
