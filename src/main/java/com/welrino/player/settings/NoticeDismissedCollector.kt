/*
 * Treats each incoming value as Preferences and emits its NOTICE_DISMISSED string downstream, or
 * an empty string when the key is unset.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NoticeDismissedCollector<T>(
    private val downstream: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(((value as Preferences)[SettingsStore.Keys.NOTICE_DISMISSED] as String?) ?: "")
    }
}
