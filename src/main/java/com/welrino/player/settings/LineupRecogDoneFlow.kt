/*
 * Delegates collection to the upstream Preferences flow, decoding every snapshot through a
 * LineupRecogDoneCollector before the caller receives it as a Boolean.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LineupRecogDoneFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LineupRecogDoneCollector(collector))
    }
}
