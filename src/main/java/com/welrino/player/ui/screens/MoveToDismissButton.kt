/*
 * Renders the dismiss button of the move-to dialog, whose click only sets moveToFor to null. The
 * action has no change check. It is built the first time impl.O() returns O.l_2.a, stored with
 * impl.h0 and reused on every later pass.
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2

internal class MoveToDismissButton(
    private val moveToFor: f0_2,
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
        impl.X(1895569654)
        var remembered = impl.O()
        if (remembered === O.l_2.a) {
            val dismissAction: () -> Unit = {
                MasterLineupScreenKt.`MasterLineupScreen$lambda$44`(moveToFor, null)
            }
            remembered = dismissAction
            impl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        impl.q(false)
        x0_2.g(onClick, null, false, null, null, null, null, null, null,
            `ComposableSingletons$MasterLineupScreenKt`.INSTANCE.`getLambda_5$app_directRelease`(), impl, 805306374, 510)
    }
}
