/*
 * Adapts an untyped upstream flow into a flow of scheduled recording lists; each collect call
 * collects upstream again through a new ScheduledRecsCollector.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScheduledRecsFlow(
    private val upstream: Flow<Any?>,
    private val model: AppViewModel
) : Flow<List<AppViewModel.ScheduledRec>> {
    override suspend fun collect(collector: FlowCollector<List<AppViewModel.ScheduledRec>>) {
        upstream.collect(ScheduledRecsCollector(collector, model))
    }
}
