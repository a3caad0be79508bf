/*
 * Renders the dismiss button of the row options dialog; its click sets optionsFor to null. It
 * captures only optionsFor and has no change check, so the action is created once when the stored
 * slot equals O.l_2.a and is reused afterwards.
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2

internal class OptionsDismissButton(
    private val optionsFor: f0_2,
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
        impl.X(1895536503)
        var remembered = impl.O()
        if (remembered === O.l_2.a) {
            val dismissAction: () -> Unit = {
                MasterLineupScreenKt.`MasterLineupScreen$lambda$41`(optionsFor, null)
            }
            remembered = dismissAction
            impl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        impl.q(false)
        x0_2.g(onClick, null, false, null, null, null, null, null, null,
            `ComposableSingletons$MasterLineupScreenKt`.INSTANCE.`getLambda_3$app_directRelease`(), impl, 805306374, 510)
    }
}
