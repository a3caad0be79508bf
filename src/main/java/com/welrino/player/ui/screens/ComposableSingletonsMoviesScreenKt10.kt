package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import x.Y_2

/** Label "Back" of an outlined button. */
internal object ComposableSingletonsMoviesScreenKt10 : (Y_2, m_2?, Int) -> Unit {
    override fun invoke(scope: Y_2, composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 0x11) == 16) {
            // Entered for changed = 16 or 18, since 0x11 (17) keeps bits 0 and 4 only.
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        N0_2.b("Back", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                131070)
    }
}
