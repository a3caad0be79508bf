/*
 * Wraps a Preferences flow so that each collect call subscribes upstream through a new
 * LineupOverrideCollector, which emits one Boolean per snapshot.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LineupOverrideFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LineupOverrideCollector(collector))
    }
}
