/*
 * Each collect call subscribes to the upstream Preferences flow through a new
 * LineupVersionCollector, which yields one Int per snapshot.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LineupVersionFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(LineupVersionCollector(collector))
    }
}
