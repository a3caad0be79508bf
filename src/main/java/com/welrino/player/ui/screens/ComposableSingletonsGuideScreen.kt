/*
 * Defines three lambdas through W.b_2. One is a b3.f_2 whose scope is a y.c_2, where the other
 * screens' three-argument lambdas take a Y_2, and two are b3.e_2 lambdas with only composer and
 * changed. Each casts its untyped arguments, runs the mask test on changed, then emits a single
 * fixed label with N0_2.b.
 */
package com.welrino.player.ui.screens

import L.N0_2
import com.welrino.player.ui.theme.ThemeKt

// Composable lambda singletons for the guide screen; each body skips when the composer reports unchanged input.
internal object `ComposableSingletons$GuideScreenKt` {

    internal val lambda_1: b3.f_2 = W.b_2(-1409192361, object : b3.f_2 {
        override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
            invoke(o1 as y.c_2, o2 as O.m_2, (o3 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(scope: y.c_2, composer: O.m_2, changed: Int) {
            if ((changed and 0x11) == 16) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                    return
                }
            }
            // The heading passes the brand white color as the third argument, r0.c_2.x(26) as the
            // fourth and N0.k_2.k as the sixth, together with 199686 and 131026 in place of the
            // plain 6 and 131070.
            val brandWhite = ThemeKt.getBrandWhite()
            val fontSize = r0.c_2.x(26)
            N0_2.b("TV Guide", null, brandWhite, fontSize, null, N0.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 199686, 0, 131026)
        }
    }, false)

    internal val lambda_2: b3.e_2 = W.b_2(1554912852, object : b3.e_2 {
        override fun invoke(o1: Any?, o2: Any?): Any? {
            invoke(o1 as O.m_2, (o2 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(composer: O.m_2, changed: Int) {
            if ((changed and 3) == 2) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                    return
                }
            }
            // Both field labels use the plain call with every optional slot unset and differ only
            // in text and key.
            N0_2.b("EPG Name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)

    internal val lambda_3: b3.e_2 = W.b_2(-695774313, object : b3.e_2 {
        override fun invoke(o1: Any?, o2: Any?): Any? {
            invoke(o1 as O.m_2, (o2 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(composer: O.m_2, changed: Int) {
            if ((changed and 3) == 2) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                    return
                }
            }
            N0_2.b("EPG URL (XMLTV)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)
}
