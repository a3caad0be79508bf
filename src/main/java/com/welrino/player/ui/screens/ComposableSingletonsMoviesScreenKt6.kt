package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2

/** Masked placeholder of four dots. */
internal object ComposableSingletonsMoviesScreenKt6 : (m_2?, Int) -> Unit {
    override fun invoke(composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 3) == 2) {
            // Two-argument slot: changed and 3 must be 2, e.g. changed = 6.
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        // Fixed four-dot text; flags 6 and mask 131070 mark only slot 0 as given.
        N0_2.b("••••", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
    }
}
