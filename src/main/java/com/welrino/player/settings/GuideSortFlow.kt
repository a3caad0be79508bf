/*
 * Emits the stored guide sort string once per upstream Preferences snapshot, with no filtering of
 * repeated values.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuideSortFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { prefs: Preferences ->
            val s: String = prefs[SettingsStore.Keys.GUIDE_SORT] ?: "MYORDER"
            collector.emit(s)
        }
    }
}
