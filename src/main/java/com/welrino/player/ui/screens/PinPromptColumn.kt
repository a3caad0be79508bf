/*
 * Lays out the parental-PIN prompt body as a column with three children: an explanatory line, a
 * text field bound to entry, and a "Wrong PIN." line shown only while wrong is set. The wording
 * uses the same four-character check on parentalPinOf as the title and button, so all three agree
 * on create versus unlock. Edits pass through a remembered handler that writes entry and clears
 * wrong. PinSubmitButton sets wrong again after a failed check.
 */
package com.welrino.player.ui.screens

import L.N0_2
import L.h0_2
import O.f0_2
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed

internal class PinPromptColumn(
    private val entry: f0_2,
    private val wrong: f0_2,
    private val parentalPin: O.d1_2,
) : (O.m_2, Int) -> Unit {
    override fun invoke(
        composer: O.m_2,
        unchanged1: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((unchanged1 and 3) == 2) {
            val composerImpl = composer as O.q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        val companion = a0.l_2.a
        // Column layout node
        val measurePolicy = x.q_2.a(x.h_2.c, a0.b_2.q, composer, 0)
        val composerImpl = composer as O.q_2
        val compositeKeyHash = composerImpl.P_3
        val localMap = composerImpl.m()
        val modifier = a0.a_2.d(composer, companion)
        val constructor = z0.g_2.b
        composerImpl.b0()
        if (composerImpl.O_3) {
            composerImpl.l(constructor)
        } else {
            composerImpl.k0()
        }
        // The measure policy, local map and modifier are written through O.d_2.c0 whichever branch
        // ran above.
        O.d_2.c0(composer, z0.g_2.f, measurePolicy)
        O.d_2.c0(composer, z0.g_2.e, localMap)
        val setCompositeKeyHash = z0.g_2.g
        // The hash is written only when O_3 is set or O() returns a different value, so an
        // unchanged hash is not rewritten.
        if (composerImpl.O_3 || composerImpl.O() != compositeKeyHash) {
            Z0.a_2.I(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        O.d_2.c0(composer, z0.g_2.d, modifier)
        N0_2.b(
            if (parentalPinOf(parentalPin).length == 4) {
                "This category is for adults (18+). Enter your parental PIN to open it."
            } else {
                "This category is for adults (18+). Create a 4-digit PIN to open it — you'll use this same PIN from now on."
            },
            null,
            brandMuted,
            r0.c_2.x(13),
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer,
            3072,
            0,
            131058,
        )
        val entryValue = entryOf(entry)
        val fieldModifier =
            androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.c_2.d(companion, 1.0f),
                0.0f,
                8.0f,
                0.0f,
                0.0f,
                13,
            )
        // Remembered input handler, recreated when one of its keys changes
        composerImpl.X(802707458)
        // The infix or does not short-circuit, so f runs on both entry and wrong every time; if
        // either returns true, the handler is rebuilt with the current states.
        val changed = composerImpl.f(entry) or composerImpl.f(wrong)
        var onValueChange: Any? = composerImpl.O()
        if (changed || onValueChange === O.l_2.a) {
            // An edit is accepted only if it has at most four characters, all digits. For example,
            // "12a" or "12345" leave entry and any wrong-PIN message unchanged, while "123"
            // replaces entry and hides the message. An empty string passes, since all() over no
            // characters is true.
            onValueChange = { value: String ->
                val safe = value.length <= 4 && value.all { ch -> ch.isDigit() }
                if (safe) {
                    setEntry(entry, value)
                    setWrongPin(wrong, false)
                }
            }
            composerImpl.h0(onValueChange)
        }
        composerImpl.q(false)
        h0_2.a(
            entryValue,
            onValueChange as (String) -> Unit,
            fieldModifier,
            false,
            false,
            null,
            null,
            `ComposableSingletons$ChannelBrowserScreenKt`.INSTANCE.`getLambda_2$app_directRelease`(),
            null, null, null, null, null,
            false,
            null, null, null,
            true,
            0,
            0,
            null, null, null,
            composer,
            12583296,
            12582912,
            0,
            8257400,
        )
        // X and the matching q(false) run whether or not the error text is drawn, so both paths
        // make the same calls.
        composerImpl.X(802715134)
        if (isWrongPin(wrong)) {
            N0_2.b(
                "Wrong PIN.",
                androidx.compose.foundation.layout.a_2.o(companion, 0.0f, 6.0f, 0.0f, 0.0f, 13),
                brandRed,
                r0.c_2.x(12),
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer,
                3126,
                0,
                131056,
            )
        }
        composerImpl.q(false)
        composerImpl.q(true)
    }
}
