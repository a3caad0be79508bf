/*
 * Reads an Int-stored flag from every Preferences snapshot and emits it as a Boolean, once per
 * upstream emission.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombineAllFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { prefs: Preferences ->
            val b: Boolean = (prefs[SettingsStore.Keys.COMBINE_ALL] ?: 0) == 1
            collector.emit(b)
        }
    }
}
