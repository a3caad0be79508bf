package com.welrino.player.ui.screens

import L.T_2
import com.welrino.player.ui.theme.ThemeKt

// Composable lambda singletons for the favorites screen; the body skips when the composer reports unchanged input.
internal object `ComposableSingletons$FavoritesScreenKt` {

    internal val lambda_1: b3.e_2 = W.b_2(1834945353, object : b3.e_2 {
        override fun invoke(o1: Any?, o2: Any?): Any? {
            invoke(o1 as O.m_2, (o2 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(composer: O.m_2, changed: Int) {
            // The early return needs the low two bits of changed to equal 2 and F() to return
            // true. Otherwise the "Remove" item is drawn in brand red.
            if ((changed and 3) == 2) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                    return
                }
            }
            T_2.a(r0.c_2.r(), "Remove", null, ThemeKt.getBrandRed(), composer, 48, 4)
        }
    }, false)
}
