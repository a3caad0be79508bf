/*
 * Exposes a Preferences flow as a Boolean flow; each collect call wraps the caller's collector in
 * a new AutoPreviewCollector before subscribing upstream.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoPreviewFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AutoPreviewCollector(collector))
    }
}
