package com.welrino.player.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream value passes through SettingsStoreSpecialInlinedMap7Collector before reaching the
 * collector.
 */
class SettingsStoreSpecialInlinedMap7(private val thisUnsafeTransform: Flow<Any?>) : Flow<Any?> {
	override suspend fun collect(collector: FlowCollector<Any?>) {
		thisUnsafeTransform.collect(SettingsStoreSpecialInlinedMap7Collector<Any?>(collector))
	}
}
