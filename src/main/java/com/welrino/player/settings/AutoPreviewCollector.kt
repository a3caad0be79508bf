/*
 * Turns each Preferences snapshot into a Boolean that is true when AUTO_PREVIEW is 1 or absent,
 * false for other values such as 0 or 2.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import com.welrino.player.settings.SettingsStore.Keys
import kotlinx.coroutines.flow.FlowCollector

class AutoPreviewCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit((value[Keys.AUTO_PREVIEW] ?: 1) == 1)
    }
}
