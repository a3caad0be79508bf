package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences

/** 24 小时制开关以整数存储：1 为开，未设置视为 0。 */
class Clock24hCollector<T>(private val thisUnsafeFlow: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<Any?> {
	@Suppress("UNCHECKED_CAST")
	override suspend fun emit(value: Any?) {
		var pushIt: Any? = value
		// A stored value that is not an Int fails the cast on the next line.
		pushIt = (pushIt as Preferences)[SettingsStore.Keys.CLOCK_24H] ?: 0
		// Only a stored 1 maps to true, so 0, 2 or an unset key all give false.
		pushIt = (pushIt as Int) == 1
		thisUnsafeFlow.emit(pushIt as Boolean)
	}
}
