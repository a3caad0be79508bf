/*
 * Exposes the scheduled-recs string as a flow through ScheduledRecsCollector, so an unset key
 * arrives as "[]" and repeated values are not removed.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for scheduled recommendation-saves (JSON array).
 */
class ScheduledRecsFlow(private val source: Flow<Preferences>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ScheduledRecsCollector(collector))
    }
}
