package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import com.welrino.player.ui.theme.brandMuted

/** Muted placeholder "Search this category…". */
internal object ComposableSingletonsMoviesScreenKt7 : (m_2?, Int) -> Unit {
    override fun invoke(composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 3) == 2) {
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        // Colour is slot 2: mask 131066 (0x1FFFA) clears bits 0 and 2; flags 6 cover only the
        // text.
        N0_2.b("Search this category…", null, brandMuted, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 6, 0, 131066)
    }
}
