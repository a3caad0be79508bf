package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import x.Y_2

/** Label "▶  Play" of a button, in a 16 size font with a heavier weight. */
internal object ComposableSingletonsMoviesScreenKt8 : (Y_2, m_2?, Int) -> Unit {
    override fun invoke(scope: Y_2, composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 0x11) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        val x = r0.c_2.x(16)
        val weight = N0.k_2.g
        // Slots 0, 3 and 5 are given: 199686 = 6 + (6 shl 9) + (6 shl 15); mask 131030 clears bits
        // 0, 3 and 5.
        N0_2.b("▶  Play", null, 0L, x, null, N0.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                199686, 0, 131030)
    }
}
