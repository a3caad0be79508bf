/*
 * Gives N0_2.b the heading "Rename folder" in brandWhite with k_2.k, as a two-argument e_2 taking
 * only the composer and changed.
 */
package com.welrino.player.ui.screens

import L.N0_2
import N0.k_2
import O.m_2
import O.q_2
import O2.o_2
import b3.e_2
import com.welrino.player.ui.theme.brandWhite

object MyGuideScreenLambda2 : e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        this.invoke(p1 as m_2, (p2 as Number).toInt())
        return o_2.a
    }

    fun invoke(composer: m_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 3) == 2) {
            // Entered for changed 2 or 6, whose low two bits are 2; the cast to q_2 throws for any
            // other m_2.
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        N0_2.b("Rename folder", null, brandWhite, 0L, null, k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 0x1FFDA)
    }
}
