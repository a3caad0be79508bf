/*
 * Renders the dismiss button of the reset dialog; its click only sets confirmReset to false. With
 * no change check, the action is built once when impl.O() yields O.l_2.a, stored with impl.h0 and
 * reused on later passes.
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2

internal class ResetDismissButton(
    private val confirmReset: f0_2,
) : (O.m_2, Int) -> Unit {
    override fun invoke(composer: O.m_2, i: Int) {
        if ((i and 3) == 2) {
            val impl = composer as O.q_2
            if (impl.F()) {
                impl.S()
                return
            }
        }
        val impl = composer as O.q_2
        impl.X(-1412063333)
        var remembered = impl.O()
        if (remembered === O.l_2.a) {
            val dismissAction: () -> Unit = {
                MasterLineupScreenKt.`MasterLineupScreen$lambda$47`(confirmReset, false)
            }
            remembered = dismissAction
            impl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        impl.q(false)
        x0_2.g(onClick, null, false, null, null, null, null, null, null,
            `ComposableSingletons$MasterLineupScreenKt`.INSTANCE.`getLambda_8$app_directRelease`(), impl, 805306374, 510)
    }
}
