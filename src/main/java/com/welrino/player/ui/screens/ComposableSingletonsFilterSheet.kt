/*
 * Provides two b3.f_2 lambdas, each created once through W.b_2, that render one fixed label with
 * N0_2.b after the 0x11 mask test on changed. Their untyped invoke casts the scope to Y_2, the
 * composer to O.m_2 and the Number to Int before calling the typed body, which never reads the
 * scope.
 */
package com.welrino.player.ui.screens

import L.N0_2
import x.Y_2

// Composable lambda singletons for the filter sheet; each body skips when the composer reports unchanged input.
internal object `ComposableSingletons$FilterSheetKt` {

    internal val lambda_1: b3.f_2 = W.b_2(-1257470402, object : b3.f_2 {
        override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
            invoke(o1 as Y_2, o2 as O.m_2, (o3 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(scope: Y_2, composer: O.m_2, changed: Int) {
            if ((changed and 0x11) == 16) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                    return
                }
            }
            // Emits the Clear label with every optional slot at null or zero; lambda_2 differs
            // only in its key and its text.
            N0_2.b("Clear", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)

    internal val lambda_2: b3.f_2 = W.b_2(-1136641220, object : b3.f_2 {
        override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
            invoke(o1 as Y_2, o2 as O.m_2, (o3 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(scope: Y_2, composer: O.m_2, changed: Int) {
            if ((changed and 0x11) == 16) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                    return
                }
            }
            N0_2.b("Show Results", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)
}
