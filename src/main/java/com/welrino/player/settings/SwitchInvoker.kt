/*
 * Routes one untyped argument to a fixed handler chosen by kind, so a single class can stand in
 * for several one-argument functions.
 */
package com.welrino.player.settings

import com.welrino.player.ui.components.invokeFocusableCard
import com.welrino.player.update.UpdateManager
import com.welrino.player.util.DeviceId
import com.welrino.player.util.Genuine
import com.welrino.player.util.Logx
import f.g_2
import g2.h_2
import k3.e_2
import v1.b_2
import x0.P_2

/** 按 [kind] 分派到对应实现的单参函数。 */
class SwitchInvoker(@JvmField val kind: Int) : (Any?) -> Any? {
	override fun invoke(value: Any?): Any? {
		// Each branch casts the argument to its handler's type, so a mismatched value throws
		// ClassCastException. Kind 8 returns Unit, kind 10 ignores the argument, and unknown kinds
		// return whether the argument is null.
		return when (kind) {
			0 -> SettingsStore.mapPreferences(value as b_2)
			1 -> invokeFocusableCard(value as Boolean)
			2 -> UpdateManager.formatByte(value as Byte)
			3 -> DeviceId.formatByte(value as Byte)
			4 -> Genuine.formatByte(value as Byte)
			5 -> Genuine.encodeByte(value as Byte)
			6 -> Logx.maskMatch(value as e_2)
			7 -> Logx.maskMatchPartial(value as e_2)
			8 -> {
				value as P_2
				Unit
			}
			9 -> value as h_2
			10 -> g_2.f.invoke()
			else -> value == null
		}
	}
}
