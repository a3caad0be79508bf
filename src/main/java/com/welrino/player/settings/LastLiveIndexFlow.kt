package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream value passes through LastLiveIndexCollector before reaching the
 * collector.
 */
class LastLiveIndexFlow(private val thisUnsafeTransform: Flow<Preferences>) : Flow<Int> {
	override suspend fun collect(collector: FlowCollector<Int>) {
		thisUnsafeTransform.collect(LastLiveIndexCollector(collector))
	}
}
