/*
 * Renders a button whose click sets confirmLeave and dirty to false and then calls nav.n(). The
 * click action is kept with impl.h0 and read back from impl.O() on later passes. It is rebuilt
 * only when impl.h(nav) reports a change or the stored value is the O.l_2.a sentinel.
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2

internal class DiscardAndLeaveButton(
    private val nav: D1.r_2,
    private val confirmLeave: f0_2,
    private val dirty: f0_2,
) : (O.m_2, Int) -> Unit {
    override fun invoke(composer: O.m_2, i: Int) {
        // When the low two bits of i equal 2 and impl.F() returns true, impl.S() runs and the rest
        // of the body is skipped.
        if ((i and 3) == 2) {
            val impl = composer as O.q_2
            if (impl.F()) {
                impl.S()
                return
            }
        }
        val impl = composer as O.q_2
        impl.X(-1412047234)
        val invalid = impl.h(nav)
        var remembered = impl.O()
        if (invalid || remembered === O.l_2.a) {
            // Drops the edits and navigates back
            val discardAction: () -> Unit = {
                MasterLineupScreenKt.`MasterLineupScreen$lambda$50`(confirmLeave, false)
                MasterLineupScreenKt.`MasterLineupScreen$lambda$23`(dirty, false)
                nav.n()
            }
            remembered = discardAction
            impl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        impl.q(false)
        x0_2.g(onClick, null, false, null, null, null, null, null, null,
            `ComposableSingletons$MasterLineupScreenKt`.INSTANCE.`getLambda_11$app_directRelease`(), impl, 805306368, 510)
    }
}
