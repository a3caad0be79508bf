package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import com.welrino.player.settings.SettingsStore.Keys
import kotlinx.coroutines.flow.FlowCollector

// The lineup fetch time is stored as decimal text; a missing or unparsable
// value reads as 0.
class LineupFetchedAtCollector(private val downstream: FlowCollector<Long>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // toLongOrNull rejects "4.2", " 42" and out-of-range text like "9223372036854775808", each
        // giving 0.
        val ms = value[Keys.LINEUP_FETCHED_AT]?.toLongOrNull() ?: 0L
        downstream.emit(ms)
    }
}
