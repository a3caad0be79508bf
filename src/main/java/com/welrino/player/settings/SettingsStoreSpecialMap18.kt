package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to the activation MAC address.
 */
class SettingsStoreSpecialMap18(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect subscribes upstream afresh, and upstream errors or cancellation pass
        // straight through.
        upstream.collect(SettingsStoreSpecialMap18Collector(collector))
    }
}
