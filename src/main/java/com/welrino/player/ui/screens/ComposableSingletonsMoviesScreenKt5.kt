package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import x.Y_2

/** Label "Search" of a button. */
internal object ComposableSingletonsMoviesScreenKt5 : (Y_2, m_2?, Int) -> Unit {
    override fun invoke(scope: Y_2, composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 0x11) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        // Only slot 0 is given: flags 6 and mask 131070 (0x1FFFE, bit 0 clear).
        N0_2.b("Search", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                131070)
    }
}
