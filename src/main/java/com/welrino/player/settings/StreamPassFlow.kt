/*
 * Turns the preferences flow into a stream-password flow by wrapping each downstream collector in
 * a StreamPassCollector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to the stream password.
 */
class StreamPassFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call starts its own upstream collection with a new wrapper, and this class
        // keeps no value between collectors.
        upstream.collect(StreamPassCollector(collector))
    }
}
