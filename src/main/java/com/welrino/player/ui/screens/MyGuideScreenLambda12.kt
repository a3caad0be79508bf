/*
 * Gives N0_2.b a muted two-sentence warning about removing a folder, as a two-argument e_2 that
 * takes no Y_2.
 */
package com.welrino.player.ui.screens

import L.N0_2
import O.m_2
import O.q_2
import O2.o_2
import b3.e_2
import com.welrino.player.ui.theme.brandMuted

object MyGuideScreenLambda12 : e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        this.invoke(p1 as m_2, (p2 as Number).toInt())
        return o_2.a
    }

    fun invoke(composer: m_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 3) == 2) {
            // Two-argument invokes test changed and 3 against 2: changed 2 goes on to the F()
            // check, while 3 or 0 always reaches the call.
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        N0_2.b("This removes the folder and every channel you filed in it. Your actual channels stay in Live TV.", null, brandMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1FFFA)
    }
}
