package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import x.Y_2

/** Label "Open Custom" of a button. */
internal object ComposableSingletonsMoviesScreenKt13 : (Y_2, m_2?, Int) -> Unit {
    override fun invoke(scope: Y_2, composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 0x11) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        // Flags 6 and mask 131070 mark only the text argument, slot 0, as given.
        N0_2.b("Open Custom", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                6, 0, 131070)
    }
}
