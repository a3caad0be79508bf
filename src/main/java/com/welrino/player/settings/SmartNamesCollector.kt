/*
 * Reads SMART_NAMES as an Int from each Preferences value and emits true when it equals 1; an
 * unset key defaults to 1, giving true.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SmartNamesCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val stored = ((value as Preferences)[SettingsStore.Keys.SMART_NAMES] as Int?) ?: 1
        downstream.emit(stored == 1)
    }
}
