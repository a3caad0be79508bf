/*
 * Casts each upstream value to a String, has the view model parse it into a map of section names
 * to flags, and emits that map downstream.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.FlowCollector

class HomeSectionsCollector<T>(
    private val downstream: FlowCollector<Map<String, Boolean>>,
    private val model: AppViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val parsed = model.parseHomeSections(value as String)
        downstream.emit(parsed)
    }
}
