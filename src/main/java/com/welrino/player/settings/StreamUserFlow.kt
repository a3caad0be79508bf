package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to the stream user name.
 */
class StreamUserFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call wraps its own collector, and every upstream emission maps one-to-one
        // with no deduplication.
        upstream.collect(StreamUserCollector(collector))
    }
}
