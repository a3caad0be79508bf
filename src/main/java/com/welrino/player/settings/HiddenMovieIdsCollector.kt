/*
 * Maps each preferences snapshot to the stored hidden movie id string, or to an empty string when
 * the key is absent.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HiddenMovieIdsCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[SettingsStore.Keys.HIDDEN_MOVIE_IDS] ?: "")
    }
}
