package com.welrino.player.ui.screens

import L.N0_2
import O.f0_2
import P2.E_2
import com.welrino.player.ui.theme.ThemeKt
import z0.g_2

internal class OptionsList(
    private val items: List<String>,
    private val work: f0_2,
    private val id: String,
    private val hidden: f0_2,
    private val optionsFor: f0_2,
    private val dirty: f0_2,
    private val moveToFor: f0_2,
    private val selected: f0_2,
) : (O.m_2, Int) -> Unit {
    override fun invoke(composer: O.m_2, i: Int) {
        if ((i and 3) == 2) {
            val impl = composer as O.q_2
            if (impl.F()) {
                impl.S()
                return
            }
        }
        val modifier = a0.l_2.a
        // Inlined column layout node holding one clickable row per option
        val measurePolicy = x.q_2.a(x.h_2.c, a0.b_2.q, composer, 0)
        val impl = composer as O.q_2
        val keyHash = impl.P_3
        val localMap = impl.m()
        val materialized = a0.a_2.d(composer, modifier)
        val constructor = g_2.b
        impl.b0()
        if (impl.O_3) {
            impl.l(constructor)
        } else {
            impl.k0()
        }
        O.d_2.c0(composer, g_2.f, measurePolicy)
        O.d_2.c0(composer, g_2.e, localMap)
        val setKeyHash = g_2.g
        if (impl.O_3 || impl.O() != keyHash) {
            Z0.a_2.I(keyHash, impl, keyHash, setKeyHash)
        }
        O.d_2.c0(composer, g_2.d, materialized)
        impl.X(76187156)
        // Each item builds its own styled background and its own cached click action inside the
        // impl.X(-71782743) group.
        for (item in items) {
            val fontSize = r0.c_2.x(16)
            val fontWeight = N0.k_2.j
            val background = androidx.compose.foundation.a_2.a(
                D3.d_2.u(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), D.e_2.b(8)),
                ThemeKt.getBrandSurface2(), h0.N_2.a_3)
            impl.X(-71782743)
            // Only item, work, id and hidden take part in this check. optionsFor, dirty, moveToFor
            // and selected are captured when the action is built. The non-short-circuit or runs
            // impl.f for all four values.
            val invalid = impl.f(item) or impl.f(work) or impl.f(id) or impl.f(hidden)
            var remembered = impl.O()
            if (invalid || remembered === O.l_2.a) {
                // The option is picked by the prefix of its label
                val optionAction: () -> Unit = {
                    MasterLineupScreenKt.`MasterLineupScreen$lambda$41`(optionsFor, null)
                    if (k3.q_2.D(item, "\u21c5  Move up", false)) {
                        MasterLineupScreenKt.`MasterLineupScreen$move`(work, dirty, id, -1)
                    } else if (k3.q_2.D(item, "\u21c5  Move down", false)) {
                        MasterLineupScreenKt.`MasterLineupScreen$move`(work, dirty, id, 1)
                    } else if (k3.q_2.D(item, "#", false)) {
                        MasterLineupScreenKt.`MasterLineupScreen$lambda$44`(moveToFor, id)
                    } else if (!k3.q_2.D(item, "\ud83d\udc41", false) && !k3.q_2.D(item, "\ud83d\udeab", false)) {
                        if (k3.q_2.D(item, "\u2610", false) || k3.q_2.D(item, "\u2611", false)) {
                            // If the current selected value, read through
                            // MasterLineupScreen$lambda$37, contains id, the new value is
                            // E_2.T(value, id); otherwise it is E_2.U(value, id). For example, a
                            // selection holding id takes the E_2.T path.
                            MasterLineupScreenKt.`MasterLineupScreen$lambda$38`(selected,
                                if (MasterLineupScreenKt.`MasterLineupScreen$lambda$37`(selected).contains(id))
                                    E_2.T(MasterLineupScreenKt.`MasterLineupScreen$lambda$37`(selected), id)
                                else
                                    E_2.U(MasterLineupScreenKt.`MasterLineupScreen$lambda$37`(selected), id))
                        } else if (k3.q_2.D(item, "\u2935", false)) {
                            MasterLineupScreenKt.`MasterLineupScreen$moveSelectedBefore`(selected, work, dirty, id)
                        }
                    } else {
                        MasterLineupScreenKt.`MasterLineupScreen$toggleHidden`(hidden, dirty, id)
                    }
                }
                remembered = optionAction
                impl.h0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            impl.q(false)
            N0_2.b(item,
                androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.a_2.e(background, false, null, onClick, 7),
                    14, 12), 0L, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                199680, 0, 131028)
            x.b_2.a(composer, androidx.compose.foundation.layout.c_2.f(modifier, 6))
        }
        impl.q(false)
        impl.q(true)
    }
}
