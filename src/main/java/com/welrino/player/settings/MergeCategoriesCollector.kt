/*
 * Turns each preferences snapshot into a Boolean that is true only for a stored 1, so a missing
 * key, 0 or 2 all emit false.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Gemerge categorieën. Default = false. */
class MergeCategoriesCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit((value[SettingsStore.Keys.MERGE_CATEGORIES] ?: 0) == 1)
    }
}
