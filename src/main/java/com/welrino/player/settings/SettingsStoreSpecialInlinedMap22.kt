package com.welrino.player.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsStoreSpecialInlinedMap22(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Cold flow: each collect subscribes upstream again through a fresh wrapping collector.
        upstream.collect(SettingsStoreSpecialInlinedMap22Collector(collector))
    }
}
