/*
 * Wraps an untyped flow so that each String it emits arrives as its list of non-blank lines.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinesFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LinesCollector(collector))
    }
}
