package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import com.welrino.player.ui.theme.brandMuted

/** Muted placeholder "Type a title…". */
internal object ComposableSingletonsMoviesScreenKt3 : (m_2?, Int) -> Unit {
    override fun invoke(composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 3) == 2) {
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        N0_2.b("Type a title\u2026", null, brandMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 6, 0, 131066)
    }
}
