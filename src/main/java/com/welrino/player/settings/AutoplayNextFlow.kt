/*
 * Turns each Preferences snapshot from upstream into a Boolean stream by wrapping the downstream
 * collector in an AutoplayNextCollector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoplayNextFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AutoplayNextCollector(collector))
    }
}
