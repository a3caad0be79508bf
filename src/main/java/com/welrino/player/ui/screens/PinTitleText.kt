/*
 * Shows the PIN dialog title: "Enter PIN" when parentalPinOf returns four characters, otherwise
 * "Create a PIN". It uses the same length test as the button label and prompt message, so the
 * dialog stays consistent.
 */
package com.welrino.player.ui.screens

import L.N0_2

internal class PinTitleText(
    private val parentalPin: O.d1_2,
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
        N0_2.b(
            if (parentalPinOf(parentalPin).length == 4) "Enter PIN" else "Create a PIN",
            null, 0L, 0L, null,
            N0.k_2.k,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer,
            196608,
            0,
            131038,
        )
    }
}
