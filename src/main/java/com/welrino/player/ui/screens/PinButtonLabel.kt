/*
 * Supplies the PIN dialog's confirm-button text. It shows "Unlock" when parentalPinOf returns
 * exactly four characters and "Set PIN & Open" otherwise. The test runs on each unskipped
 * composition, so the label tracks the stored PIN.
 */
package com.welrino.player.ui.screens

import L.N0_2
import x.Y_2

internal class PinButtonLabel(
    private val parentalPin: O.d1_2,
) : (Y_2, O.m_2, Int) -> Unit {
    override fun invoke(
        it: Y_2,
        composer: O.m_2,
        unchanged1: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((unchanged1 and 0x11) == 16) {
            val composerImpl = composer as O.q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        N0_2.b(
            if (parentalPinOf(parentalPin).length == 4) "Unlock" else "Set PIN & Open",
            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer,
            0,
            0,
            131070,
        )
    }
}
