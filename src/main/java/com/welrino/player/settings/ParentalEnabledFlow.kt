/*
 * Converts the Int-stored parental flag to a Boolean for every upstream Preferences snapshot and
 * emits it, including unchanged repeats.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParentalEnabledFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { prefs: Preferences ->
            val b: Boolean = (prefs[SettingsStore.Keys.PARENTAL_ENABLED] ?: 0) == 1
            collector.emit(b)
        }
    }
}
