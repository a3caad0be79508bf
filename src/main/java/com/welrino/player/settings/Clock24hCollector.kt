/*
 * Maps each emitted preferences snapshot to a Boolean for downstream, where the 24-hour key reads
 * true only when it equals 1.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences

/** 24 小时制开关以整数存储：1 为开，未设置视为 0。 */
class Clock24hCollector<T>(private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		downstream.emit(((value as Preferences)[SettingsStore.Keys.CLOCK_24H] ?: 0) == 1)
	}
}
