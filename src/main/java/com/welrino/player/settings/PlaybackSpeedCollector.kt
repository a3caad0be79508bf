/*
 * Reads PLAYBACK_SPEED as a Float from each incoming Preferences value and emits it downstream,
 * substituting 1.0f whenever the key is unset.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PlaybackSpeedCollector<T>(
    private val downstream: FlowCollector<Float>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val stored = (value as Preferences)[SettingsStore.Keys.PLAYBACK_SPEED] as Float?
        downstream.emit(stored ?: 1.0f)
    }
}
