/*
 * Turns each upstream collection of strings into a HashSet, dropping duplicates and order, and
 * emits it downstream.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.FlowCollector

class ToSetCollector<T>(
    private val downstream: FlowCollector<Set<String>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val result = (value as Collection<String>).toHashSet()
        downstream.emit(result)
    }
}
