/*
 * Builds the label of the PIN gate button from the current length of the PIN string held in `pin`.
 */
package com.welrino.player.ui.screens

import L.N0_2
import x.Y_2

/** Label of the PIN gate button. */
internal class PinButtonContent(private val pin: O.d1_2) : Function3<Y_2, O.m_2, Int, Unit> { override operator fun invoke(rowScope: Y_2, composer: O.m_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 0x11) == 16) {
            val composerImpl = composer as O.q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        // Exactly four characters give "Unlock"; any other length, for example "123", gives "Set
        // PIN & Open".
        N0_2.b(
            if (`MoviesScreen$lambda$7`(this.pin).length == 4) "Unlock" else "Set PIN & Open",
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131070
        )
    }
}
