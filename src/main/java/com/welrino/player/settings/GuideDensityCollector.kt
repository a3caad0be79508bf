/*
 * Turns each upstream value into the guide-density string sent downstream; the value must be a
 * Preferences snapshot or the cast fails.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences

/** 把偏好映射为节目单密度，未设置时为 "COZY"。 */
class GuideDensityCollector<T>(private val downstream: kotlinx.coroutines.flow.FlowCollector<String>) : kotlinx.coroutines.flow.FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		// A missing key yields "COZY".
		downstream.emit((value as Preferences)[SettingsStore.Keys.GUIDE_DENSITY] ?: "COZY")
	}
}
