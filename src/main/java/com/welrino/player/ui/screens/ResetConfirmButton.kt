/*
 * Renders the confirm button of the reset dialog. Its click calls vm.resetMasterLineup(), sets
 * hidden to y_2.f, sets dirty to false and sets confirmReset to false, in that order. The dialog
 * flag is cleared only after the reset call has returned. The action is rebuilt when impl.h(vm) or
 * impl.f(hidden) reports a change; otherwise it is reused from impl.O().
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2
import P2.y_2
import com.welrino.player.ui.AppViewModel

internal class ResetConfirmButton(
    private val vm: AppViewModel,
    private val hidden: f0_2,
    private val dirty: f0_2,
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
        impl.X(-1412068201)
        val invalid = impl.h(vm) or impl.f(hidden)
        var remembered = impl.O()
        if (invalid || remembered === O.l_2.a) {
            // Restores the default lineup and clears the local edits
            val resetAction: () -> Unit = {
                vm.resetMasterLineup()
                MasterLineupScreenKt.`MasterLineupScreen$lambda$20`(hidden, y_2.f)
                MasterLineupScreenKt.`MasterLineupScreen$lambda$23`(dirty, false)
                MasterLineupScreenKt.`MasterLineupScreen$lambda$47`(confirmReset, false)
            }
            remembered = resetAction
            impl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        impl.q(false)
        x0_2.b(onClick, null, false, null, null, null, null, null, null,
            `ComposableSingletons$MasterLineupScreenKt`.INSTANCE.`getLambda_7$app_directRelease`(), impl, 805306368, 510)
    }
}
