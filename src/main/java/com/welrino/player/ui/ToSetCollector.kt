package com.welrino.player.ui

import kotlinx.coroutines.flow.FlowCollector

class ToSetCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Duplicates collapse, and each upstream list gets its own new HashSet.
        val result = (value as List<*>).toHashSet()
        downstream.emit(result)
    }
}
