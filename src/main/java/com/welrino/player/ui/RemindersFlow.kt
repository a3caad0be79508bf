/*
 * Adapts an untyped upstream flow into a flow of reminder lists; each collect call collects
 * upstream again through a new RemindersCollector.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemindersFlow(
    private val upstream: Flow<Any?>,
    private val model: AppViewModel
) : Flow<List<AppViewModel.Reminder>> {
    override suspend fun collect(collector: FlowCollector<List<AppViewModel.Reminder>>) {
        upstream.collect(RemindersCollector(collector, model))
    }
}
