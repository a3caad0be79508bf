/*
 * Draws the plot panel of the movie detail view inside a full-width column. It shows the movie
 * name, then plot text taken from `movieDetailInfo(info)`, then a close button. Because the plot
 * is read from the `info` state on each pass, the text follows that state, and it is an empty
 * string while no info or no plot is present. The close button only writes false into `plotOpen`
 * through `setMovieDetailPlotOpen`; opening the panel is left to code that sets it elsewhere.
 */
package com.welrino.player.ui.screens

import L.N0_2
import L.x0_2
import O.f0_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.theme.ThemeKt
import z0.g_2

/** Plot panel of the movie detail view: title, scrollable plot and a close button. */
internal class MovieDetailPlotLambda(
    private val movie: WelriNoCatalog.Movie,
    private val plotOpen: f0_2,
    private val info: f0_2
) : Function2<O.m_2, Int, Unit> {

    override fun invoke(composer: O.m_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as O.q_2
            if (skippingComposer.F()) {
                skippingComposer.S()
                return
            }
        }
        val baseModifier = a0.l_2.a
        val panelModifier: a0.o_2 = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.a_2.a(
                D3.d_2.u(androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0F), D.e_2.b(16f)),
                ThemeKt.getBrandSurface(),
                h0.N_2.a_3
            ),
            22f
        )
        val columnMeasurePolicy = x.q_2.a(x.h_2.c, a0.b_2.q, composer, 0)
        val composerImpl = composer as O.q_2
        val compositeKeyHash = composerImpl.P_3
        val localMap = composerImpl.m()
        val materializedModifier = a0.a_2.d(composer, panelModifier)
        val nodeConstructor = g_2.b
        // Start the column node and apply its measure policy, locals, key hash and modifier.
        composerImpl.b0()
        if (composerImpl.O_3) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.k0()
        }
        O.d_2.c0(composer, g_2.f, columnMeasurePolicy)
        O.d_2.c0(composer, g_2.e, localMap)
        val setCompositeKeyHash = g_2.g
        // As in the actions panel, the key hash is written only on the `O_3` path or when the
        // stored value differs from `compositeKeyHash`.
        if (composerImpl.O_3 || composerImpl.O() != compositeKeyHash) {
            Z0.a_2.I(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        O.d_2.c0(composer, g_2.d, materializedModifier)
        N0_2.b(
            this.movie.name,
            null,
            ThemeKt.getBrandWhite(),
            r0.c_2.x(20),
            null,
            N0.k_2.l,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199680,
            0,
            131026
        )
        // A null info or a null plot both fall back to an empty string, so the text call below
        // always gets a non-null value.
        val movieInfo: WelriNoCatalog.MovieInfo? = movieDetailInfo(this.info)
        val plot = movieInfo?.plot ?: ""
        // The plot colour is a fixed literal rather than a `ThemeKt` value, so changes to the
        // theme do not reach it.
        val plotColor = h0.N_2.d(4292335582L)
        val plotSize = r0.c_2.x(15)
        // The line height of 23 goes in the slot after the two nulls, giving the size-15 plot text
        // extra spacing between lines.
        val plotLineHeight = r0.c_2.x(23)
        N0_2.b(
            plot,
            g0.k_2.E(
                androidx.compose.foundation.layout.c_2.h(
                    androidx.compose.foundation.layout.a_2.o(baseModifier, 0.0F, 12f, 0.0F, 0.0F, 13),
                    0.0F,
                    340f,
                    1
                ),
                g0.k_2.u(composer)
            ),
            plotColor,
            plotSize,
            null,
            null,
            null,
            0L,
            null,
            null,
            plotLineHeight,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            3456,
            6,
            130032
        )
        val buttonColors = L.l_2.a(ThemeKt.getBrandRed(), 0L, composer, 14)
        val paddedModifier = androidx.compose.foundation.layout.a_2.o(baseModifier, 0.0F, 14f, 0.0F, 0.0F, 13)
        val endAlignment = a0.b_2.s
        // The close button combines a 14f top offset with a `HorizontalAlignElement` built from
        // `a0.b_2.s`, which positions it apart from the full-width texts above.
        val closeModifier = paddedModifier.d(HorizontalAlignElement(endAlignment))
        // Remembered click handler, rebuilt when the state it writes changes.
        composerImpl.X(-1111463408)
        // Only `plotOpen` is checked, because the handler captures no other input.
        val plotOpenChanged = composerImpl.f(this.plotOpen)
        var remembered: Any? = composerImpl.O()
        if (plotOpenChanged || remembered === O.l_2.a) {
            // The handler only ever writes false; nothing in this panel sets `plotOpen` back to
            // true.
            remembered = { setMovieDetailPlotOpen(this.plotOpen, false) }
            composerImpl.h0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val closePlot = remembered as () -> Unit
        composerImpl.q(false)
        x0_2.b(
            closePlot,
            closeModifier,
            false,
            null,
            buttonColors,
            null,
            null,
            null,
            null,
            `ComposableSingletons$MoviesScreenKt`.INSTANCE.`getLambda_8$app_directRelease`(),
            composer,
            805306368,
            492
        )
        // This `q(true)` ends the column that was started after `b0()`.
        composerImpl.q(true)
    }
}
