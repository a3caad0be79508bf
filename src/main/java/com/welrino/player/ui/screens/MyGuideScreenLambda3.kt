/*
 * Gives N0_2.b the text "Save" in focusRing with k_2.k; the untyped invoke casts p3 through Number
 * and always returns o_2.a.
 */
package com.welrino.player.ui.screens

import L.N0_2
import N0.k_2
import O.m_2
import O.q_2
import O2.o_2
import b3.f_2
import com.welrino.player.ui.theme.focusRing
import x.Y_2

object MyGuideScreenLambda3 : f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        this.invoke(p1 as Y_2, p2 as m_2, (p3 as Number).toInt())
        return o_2.a
    }

    fun invoke(button: Y_2, composer: m_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10) {
            val composerImpl = composer as q_2
            // With changed 0x10 and F() true, nothing below runs; with changed 0x11 this block is
            // passed over entirely.
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        N0_2.b("Save", null, focusRing, 0L, null, k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 0x1FFDA)
    }
}
