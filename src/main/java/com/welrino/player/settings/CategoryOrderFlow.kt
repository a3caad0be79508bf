/*
 * Emits the stored category order string once per upstream Preferences snapshot, even when other
 * keys changed and this value did not.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryOrderFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { prefs: Preferences ->
            val s: String = prefs[SettingsStore.Keys.CATEGORY_ORDER] ?: ""
            collector.emit(s)
        }
    }
}
