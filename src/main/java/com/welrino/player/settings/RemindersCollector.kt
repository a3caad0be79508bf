/*
 * Treats each incoming value as Preferences and emits its REMINDERS string downstream, falling
 * back to the text "[]" when the key is unset.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RemindersCollector<T>(
    private val downstream: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(((value as Preferences)[SettingsStore.Keys.REMINDERS] as String?) ?: "[]")
    }
}
