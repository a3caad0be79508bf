/*
 * Renders the parental-PIN confirm button and holds the check that decides whether a locked group
 * opens. With a four-character stored PIN, the entry must equal it. Without one, a four-character
 * entry is saved through vm.setParentalPin and counts as success. Success unlocks adult content,
 * sets group to groupName and clears pendingGroup; failure only sets wrong, which PinPromptColumn
 * displays.
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2
import com.welrino.player.ui.AppViewModel

internal class PinSubmitButton(
    private val parentalPin: O.d1_2,
    private val entry: f0_2,
    private val vm: AppViewModel,
    private val groupName: String,
    private val wrong: f0_2,
    private val group: f0_2,
    private val pendingGroup: f0_2,
) : (O.m_2, Int) -> Unit {
    override fun invoke(
        composer: O.m_2,
        unchanged1: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((unchanged1 and 3) == 2) {
            val composerImpl = composer as O.q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        val composerImpl = composer as O.q_2
        // Remembered click handler, recreated when one of its keys changes
        composerImpl.X(1361799093)
        // The keys cover every captured value except group and pendingGroup, with vm checked
        // through h rather than f; because or does not short-circuit, each check runs.
        val changed =
            composerImpl.f(parentalPin) or composerImpl.f(entry) or composerImpl.h(vm) or
                composerImpl.f(groupName) or composerImpl.f(wrong)
        var onClick: Any? = composerImpl.O()
        if (changed || onClick === O.l_2.a) {
            onClick = {
                val ok =
                    if (parentalPinOf(parentalPin).length == 4) {
                        entryOf(entry) == parentalPinOf(parentalPin)
                    } else {
                        // Example: with no stored PIN, entry "123" yields false and sets wrong,
                        // while "1234" is saved and opens the group in the same click.
                        if (entryOf(entry).length == 4) {
                            vm.setParentalPin(entryOf(entry))
                            true
                        } else {
                            false
                        }
                    }
                if (ok) {
                    vm.unlockAdult()
                    setGroup(group, groupName)
                    setPendingGroup(pendingGroup, null)
                } else setWrongPin(wrong, true)
            }
            composerImpl.h0(onClick)
        }
        composerImpl.q(false)
        x0_2.b(
            onClick as () -> Unit,
            null, false, null, null, null, null, null, null,
            W.g_2.c(1663541131, PinButtonLabel(parentalPin), composerImpl),
            composerImpl,
            805306368,
            510,
        )
    }
}
