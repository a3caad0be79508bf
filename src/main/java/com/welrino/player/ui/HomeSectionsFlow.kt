/*
 * Adapts an untyped upstream flow into a flow of parsed home section maps; each collect call
 * collects upstream again through a new HomeSectionsCollector.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeSectionsFlow(
    private val upstream: Flow<Any?>,
    private val model: AppViewModel
) : Flow<Map<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Boolean>>) {
        upstream.collect(HomeSectionsCollector(collector, model))
    }
}
