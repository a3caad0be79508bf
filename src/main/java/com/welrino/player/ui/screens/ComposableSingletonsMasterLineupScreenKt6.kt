package com.welrino.player.ui.screens

import O.m_2
import O.q_2

/** Empty composable content slot. */
internal object ComposableSingletonsMasterLineupScreenKt6 : (m_2?, Int) -> Unit {
    override fun invoke(composer: m_2?, changed: Int) {
        // Skip the group when the composer reports nothing changed
        if ((changed and 3) == 2) {
            // Entered for changed = 2 or 6 (low bits 10); nothing is drawn on any path.
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
            }
        }
    }
}
