package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import x.Y_2

/** Label "Read full storyline" of an outlined button, in a 13 size font. */
internal object ComposableSingletonsMoviesScreenKt11 : (Y_2, m_2?, Int) -> Unit {
    override fun invoke(scope: Y_2, composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 0x11) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        // 3078 is 6 + (6 shl 9) for text and size at slot 3; 131062 (0x1FFF6) clears bits 0 and 3.
        N0_2.b("Read full storyline", null, 0L, r0.c_2.x(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 3078, 0, 131062)
    }
}
