/*
 * Exposes an untyped upstream flow as a String flow, wrapping the caller's collector in
 * GuideDensityCollector on each collection.
 */
package com.welrino.player.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuideDensityFlow(private val thisUnsafeTransform: Flow<Any?>) : Flow<String> {
	override suspend fun collect(collector: FlowCollector<String>) {
		thisUnsafeTransform.collect(GuideDensityCollector<String>(collector))
	}
}
