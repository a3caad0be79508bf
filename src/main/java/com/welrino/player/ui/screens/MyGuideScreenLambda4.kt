/*
 * Gives N0_2.b the text "Cancel" in brandMuted with null in the sixth argument, matching
 * MyGuideScreenLambda7 argument for argument.
 */
package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import O2.o_2
import b3.f_2
import com.welrino.player.ui.theme.brandMuted
import x.Y_2

object MyGuideScreenLambda4 : f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        this.invoke(p1 as Y_2, p2 as m_2, (p3 as Number).toInt())
        return o_2.a
    }

    fun invoke(button: Y_2, composer: m_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10) {
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        // The trailing 6 and 0x1FFFA go with the null sixth argument; the k_2.k variants use
        // 196614 and 0x1FFDA instead.
        N0_2.b("Cancel", null, brandMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1FFFA)
    }
}
