/*
 * Wraps an untyped flow of string collections so that collectors receive each one as a set.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToSetFlow(
    private val upstream: Flow<Any?>
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(ToSetCollector(collector))
    }
}
