/*
 * Renders the confirm button of a move-to dialog. On click it passes the text read from entry to
 * k3.q_2.E. When the result is not null, it moves row id to that position in work and updates
 * dirty. In every case it then sets moveToFor to null, so the dialog closes even when nothing
 * moved. The action is cached like the other dialog buttons and is rebuilt when entry, work or id
 * change.
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2

internal class MoveToConfirmButton(
    private val entry: f0_2,
    private val work: f0_2,
    private val id: String,
    private val dirty: f0_2,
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
        impl.X(1895565283)
        // The non-short-circuit or calls impl.f for all three values on every pass, even after an
        // earlier one is true.
        val invalid = impl.f(entry) or impl.f(work) or impl.f(id)
        var remembered = impl.O()
        if (invalid || remembered === O.l_2.a) {
            // Moves the entry to the typed position when it is a number, then closes the dialog
            val moveAction: () -> Unit = {
                val number = k3.q_2.E(MasterLineupScreenKt.`MasterLineupScreen$lambda$111$lambda$107`(entry))
                if (number != null) {
                    MasterLineupScreenKt.`MasterLineupScreen$moveTo`(work, dirty, id, number.toInt())
                }
                MasterLineupScreenKt.`MasterLineupScreen$lambda$44`(moveToFor, null)
            }
            remembered = moveAction
            impl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        impl.q(false)
        x0_2.b(onClick, null, false, null, null, null, null, null, null,
            `ComposableSingletons$MasterLineupScreenKt`.INSTANCE.`getLambda_4$app_directRelease`(), impl, 805306368, 510)
    }
}
