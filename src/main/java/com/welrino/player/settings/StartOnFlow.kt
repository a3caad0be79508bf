/*
 * Collecting subscribes to the upstream Preferences flow through a new StartOnCollector, so each
 * snapshot becomes one String value.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartOnFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StartOnCollector(collector))
    }
}
