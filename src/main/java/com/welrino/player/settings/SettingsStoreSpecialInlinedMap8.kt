package com.welrino.player.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns every preference snapshot into a guide density string.
 */
class SettingsStoreSpecialInlinedMap8(private val thisUnsafeTransform: Flow<Any?>) : Flow<String> {
	override suspend fun collect(collector: FlowCollector<String>) {
		thisUnsafeTransform.collect(SettingsStoreSpecialInlinedMap8Collector<String>(collector))
	}
}
