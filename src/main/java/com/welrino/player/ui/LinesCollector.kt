/*
 * Splits each upstream String on newlines and forwards the non-blank pieces downstream as one
 * list.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.FlowCollector

class LinesCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = ArrayList<String>()
        // For example "a\n\n b\n" gives ["a", " b"]: blank pieces are dropped, but kept pieces are
        // not trimmed.
        val parts = (value as String).split("\n")
        for (p in parts) {
            if (p.isNotBlank()) {
                result.add(p)
            }
        }
        downstream.emit(result)
    }
}
