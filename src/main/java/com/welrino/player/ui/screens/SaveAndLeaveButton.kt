/*
 * Renders the save button of the leave dialog. Its click passes vm, work, hidden and dirty to
 * MasterLineupScreen$save, then sets confirmLeave to false and finally calls nav.n(), so saving
 * runs before the screen is left. The cached action is rebuilt when vm, work, hidden or nav report
 * a change. dirty and confirmLeave are captured but do not take part in that check.
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2
import com.welrino.player.ui.AppViewModel

internal class SaveAndLeaveButton(
    private val vm: AppViewModel,
    private val work: f0_2,
    private val hidden: f0_2,
    private val nav: D1.r_2,
    private val dirty: f0_2,
    private val confirmLeave: f0_2,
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
        impl.X(-1412051369)
        // The non-short-circuit or makes all four checks run on each pass.
        val invalid = impl.h(vm) or impl.f(work) or impl.f(hidden) or impl.h(nav)
        var remembered = impl.O()
        if (invalid || remembered === O.l_2.a) {
            // Saves the edits, closes the dialog and navigates back
            val saveAction: () -> Unit = {
                MasterLineupScreenKt.`MasterLineupScreen$save`(vm, work, hidden, dirty)
                MasterLineupScreenKt.`MasterLineupScreen$lambda$50`(confirmLeave, false)
                nav.n()
            }
            remembered = saveAction
            impl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        impl.q(false)
        x0_2.b(onClick, null, false, null, null, null, null, null, null,
            `ComposableSingletons$MasterLineupScreenKt`.INSTANCE.`getLambda_10$app_directRelease`(), impl, 805306368, 510)
    }
}
