package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences

/** 把偏好映射为节目单密度，未设置时为 "COZY"。 */
class GuideDensityCollector<T>(private val thisUnsafeFlow: kotlinx.coroutines.flow.FlowCollector<String>) : kotlinx.coroutines.flow.FlowCollector<Any?> {
	@Suppress("UNCHECKED_CAST")
	override suspend fun emit(value: Any?) {
		var pushIt: Any? = value
		// A missing key yields "COZY". A stored value that is not a String fails the cast below.
		pushIt = (pushIt as Preferences)[SettingsStore.Keys.GUIDE_DENSITY] ?: "COZY"
		thisUnsafeFlow.emit(pushIt as String)
	}
}
