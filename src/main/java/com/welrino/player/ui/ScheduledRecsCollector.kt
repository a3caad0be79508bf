/*
 * Casts each upstream value to a String, has the view model parse it into scheduled recordings,
 * and emits that list downstream; other value types fail the cast.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.FlowCollector

class ScheduledRecsCollector<T>(
    private val downstream: FlowCollector<List<AppViewModel.ScheduledRec>>,
    private val model: AppViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val parsed = model.parseScheduledRecs(value as String)
        downstream.emit(parsed)
    }
}
