/*
 * Emits the Int-stored kids mode flag as a Boolean once per upstream Preferences snapshot, repeats
 * included.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KidsModeFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { prefs: Preferences ->
            val b: Boolean = (prefs[SettingsStore.Keys.KIDS_MODE] ?: 0) == 1
            collector.emit(b)
        }
    }
}
