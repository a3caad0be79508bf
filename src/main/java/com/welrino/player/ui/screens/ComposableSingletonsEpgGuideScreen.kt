/*
 * Holds eleven lambda values created once, when the object initializes, by passing an int key, a
 * body and false to W.b_2. Inline bodies come in two shapes: b3.e_2 objects taking a composer and
 * a changed int, and b3.f_2 objects that also take a Y_2 scope first. Each inline body has an
 * untyped invoke that casts its arguments and delegates to a typed invoke, then returns O2.o_2.a.
 * Most typed bodies make one N0_2.b call with a fixed string, while lambda_10 makes none.
 */
package com.welrino.player.ui.screens

import L.N0_2
import x.Y_2
import com.welrino.player.ui.theme.ThemeKt

// Composable lambda singletons for the EPG guide screen; each body skips when the composer reports unchanged input.
internal object `ComposableSingletons$EpgGuideScreenKt` {

    /**
     * Unlike the other entries, the body here is the INSTANCE of the separate class
     * `ComposableSingletons$EpgGuideScreenKt$1` rather than an inline object; its int key, like
     * every key in this object, differs from all the others.
     */
    internal val lambda_1: b3.f_2 = W.b_2(786038002, `ComposableSingletons$EpgGuideScreenKt$1`.INSTANCE, false)

    internal val lambda_2: b3.e_2 = W.b_2(1480711581, object : b3.e_2 {
        // o1 must be an O.m_2 and o2 a Number, or the cast throws ClassCastException; the Number
        // is narrowed with toInt, and O2.o_2.a is returned whatever the typed call does.
        override fun invoke(o1: Any?, o2: Any?): Any? {
            invoke(o1 as O.m_2, (o2 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(composer: O.m_2, changed: Int) {
            // Two-argument bodies test the low two bits of changed: changed = 2 or 6 gives 2 and
            // qualifies, while 1 or 3 does not. Only a qualifying value reaches the F() check, and
            // F() returning false also falls through to emit the text.
            if ((changed and 3) == 2) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                    return
                }
            }
            // The text is four bullet characters, and every optional slot stays at its null or
            // zero value.
            N0_2.b("\u2022\u2022\u2022\u2022", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
        }
    }, false)

    internal val lambda_3: b3.f_2 = W.b_2(-408517125, object : b3.f_2 {
        override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
            invoke(o1 as Y_2, o2 as O.m_2, (o3 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(scope: Y_2, composer: O.m_2, changed: Int) {
            // Three-argument bodies mask changed with 0x11, which keeps bits 0 and 4: changed = 16
            // or 18 passes (18 and 17 is 16), while 0 or 17 does not. No three-argument body here
            // reads scope.
            if ((changed and 0x11) == 16) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                    return
                }
            }
            // lambda_5, lambda_8 and lambda_11 each render the same Cancel string through separate
            // instances.
            N0_2.b("Hide channel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)

    internal val lambda_4: b3.f_2 = W.b_2(2040263790, object : b3.f_2 {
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
            N0_2.b("Hidden folder", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)

    internal val lambda_5: b3.f_2 = W.b_2(1020237093, object : b3.f_2 {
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
            N0_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)

    internal val lambda_6: b3.e_2 = W.b_2(-1326238256, object : b3.e_2 {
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
            // The size is whatever r0.c_2.x returns for 13. It fills the fourth slot and the brand
            // muted color fills the third, both of which the plain calls here leave at 0L, and the
            // call passes 3078 and 131058 where the plain calls pass 6 and 131070.
            val fontSize = r0.c_2.x(13)
            N0_2.b("Hide this channel from the TV Guide, Live TV and search on this device? Bring it back anytime from Live TV \u2192 Hidden Channels.",
                null, ThemeKt.getBrandMuted(), fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 3078, 0, 131058)
        }
    }, false)

    internal val lambda_7: b3.f_2 = W.b_2(1749578919, object : b3.f_2 {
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
            N0_2.b("Open Custom", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)

    internal val lambda_8: b3.f_2 = W.b_2(-1642467799, object : b3.f_2 {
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
            N0_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)

    internal val lambda_9: b3.e_2 = W.b_2(-616797586, object : b3.e_2 {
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
            // Passes N0.k_2.k in the sixth slot, which the other calls here leave null, along with
            // 196614 and 131038 in place of 6 and 131070.
            N0_2.b("Move to a Custom tab", null, 0L, 0L, null, N0.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 196614, 0, 131038)
        }
    }, false)

    internal val lambda_10: b3.e_2 = W.b_2(1068192366, object : b3.e_2 {
        override fun invoke(o1: Any?, o2: Any?): Any? {
            invoke(o1 as O.m_2, (o2 as Number).toInt())
            return O2.o_2.a
        }

        fun invoke(composer: O.m_2, changed: Int) {
            // If the check qualifies and F() is true, S() is called, and with no return the
            // function then ends. On every path this body emits nothing.
            if ((changed and 3) == 2) {
                val composerImpl = composer as O.q_2
                if (composerImpl.F()) {
                    composerImpl.S()
                }
            }
        }
    }, false)

    internal val lambda_11: b3.f_2 = W.b_2(293406445, object : b3.f_2 {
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
            N0_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070)
        }
    }, false)
}
