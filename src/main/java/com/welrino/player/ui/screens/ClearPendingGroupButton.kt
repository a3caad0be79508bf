/*
 * Renders a button that clears the pending group by calling setPendingGroup with null. The click
 * lambda is built only when composerImpl.O() returns the sentinel O.l_2.a, and is then stored with
 * h0. Later compositions therefore reuse the stored instance. The button's content comes from a
 * shared lambda in the ChannelBrowserScreen singletons.
 */
package com.welrino.player.ui.screens

import L.x0_2
import O.f0_2

internal class ClearPendingGroupButton(
    private val pendingGroup: f0_2,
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
        val composerImpl = composer as O.q_2
        // Click handler remembered once
        composerImpl.X(1361813708)
        var onClick: Any? = composerImpl.O()
        if (onClick === O.l_2.a) {
            // The captured pendingGroup is fixed per instance, so this lambda needs no change keys
            // and is built once.
            onClick = { setPendingGroup(pendingGroup, null) }
            composerImpl.h0(onClick)
        }
        composerImpl.q(false)
        x0_2.g(
            onClick as () -> Unit,
            null, false, null, null, null, null, null, null,
            `ComposableSingletons$ChannelBrowserScreenKt`.INSTANCE.`getLambda_1$app_directRelease`(),
            composerImpl,
            805306374,
            510,
        )
    }
}
