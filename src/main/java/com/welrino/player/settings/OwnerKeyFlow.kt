/*
 * Wraps a Preferences flow so that collecting it yields one String per snapshot, decoded by a new
 * OwnerKeyCollector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OwnerKeyFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(OwnerKeyCollector(collector))
    }
}
