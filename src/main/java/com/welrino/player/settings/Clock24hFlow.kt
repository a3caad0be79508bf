/*
 * Wraps an untyped upstream flow so that collecting it yields Booleans, converting each value
 * through Clock24hCollector.
 */
package com.welrino.player.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Clock24hFlow(private val thisUnsafeTransform: Flow<Any?>) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		thisUnsafeTransform.collect(Clock24hCollector<Boolean>(collector))
	}
}
