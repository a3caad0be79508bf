/*
 * Draws the movie detail panel that adds a movie to a Custom tab. A column shows a title and the
 * movie name, then takes one of two branches depending on `guideCats`. If it is empty, the panel
 * shows a hint and one button that opens Custom. Otherwise it shows a label, one clickable row per
 * tab name, and a second button that opens Custom. Every click handler writes false into the
 * shared `addOpen` state through `setMovieDetailAddOpen`. Adding calls `onAddToTab` before closing
 * the panel, while opening Custom closes the panel before calling `onOpenCustom`.
 */
package com.welrino.player.ui.screens

import L.N0_2
import L.x0_2
import O.f0_2
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.theme.ThemeKt
import z0.g_2

/** Panel of the movie detail view that adds the movie to a Custom tab. */
internal class MovieDetailActionsLambda(
    private val movie: WelriNoCatalog.Movie,
    private val guideCats: List<String>,
    private val addOpen: f0_2,
    private val onOpenCustom: () -> Unit,
    private val onAddToTab: (String) -> Unit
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
        val clippedModifier = D3.d_2.u(androidx.compose.foundation.layout.c_2.o(baseModifier, 460f), D.e_2.b(16f))
        val brandSurface = ThemeKt.getBrandSurface()
        val rectangleShape = h0.N_2.a_3
        val panelModifier: a0.o_2 = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.a_2.a(clippedModifier, brandSurface, rectangleShape),
            22f
        )
        val spacing = x.h_2.g(10f)
        val columnMeasurePolicy = x.q_2.a(spacing, a0.b_2.q, composer, 6)
        val composerImpl = composer as O.q_2
        // These four values are read before `b0()` because the calls that apply them to the column
        // come after the node is started.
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
        // The key hash is written only on the `O_3` path or when the value read from `O()`
        // differs, so a hash that stays the same causes no write on later passes.
        if (composerImpl.O_3 || composerImpl.O() != compositeKeyHash) {
            Z0.a_2.I(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        O.d_2.c0(composer, g_2.d, materializedModifier)
        val brandWhite = ThemeKt.getBrandWhite()
        // `boldWeight` is used again for the "PICK A TAB" label, so changing it restyles both
        // texts.
        val titleSize = r0.c_2.x(20)
        val boldWeight = N0.k_2.l
        // The trailing integers are passed through unchanged; they must stay in step with which
        // arguments are given here, so edit them together with the argument list.
        N0_2.b(
            "Add to a Custom tab",
            null,
            brandWhite,
            titleSize,
            null,
            boldWeight,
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
            199686,
            0,
            131026
        )
        // The movie name is drawn at 15 in the focus ring colour with weight `N0.k_2.k`, below the
        // fixed title.
        N0_2.b(
            this.movie.name,
            null,
            ThemeKt.getFocusRing(),
            r0.c_2.x(15),
            null,
            N0.k_2.k,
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
        // Only the emptiness of `guideCats` picks the branch; the hint branch is reached only when
        // the list has no names at all.
        val noTabs = this.guideCats.isEmpty()
        // `emptySlot` is compared by identity with each value read back from `O()`, so a handler
        // is also built the first time through, even when no input has changed.
        val emptySlot = O.l_2.a
        if (noTabs) {
            // Each branch and each handler block opens with its own integer passed to `X` and ends
            // with a matching `q(false)`; keep these calls paired when moving code.
            composerImpl.X(-94706020)
            val brandMuted = ThemeKt.getBrandMuted()
            val hintSize = r0.c_2.x(14)
            // The hint gets a modifier built with 6f and is drawn in the muted brand colour at
            // size 14.
            N0_2.b(
                "You haven't made any tabs yet. Open Custom and make a tab first, then add this movie to it.",
                androidx.compose.foundation.layout.a_2.m(baseModifier, 0.0F, 6f, 1),
                brandMuted,
                hintSize,
                null,
                null,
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
                3126,
                0,
                131056
            )
            val buttonColors = L.l_2.a(ThemeKt.getBrandRed(), 0L, composer, 14)
            val buttonModifier = androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0F)
            // Remembered click handler, rebuilt when its inputs change.
            composerImpl.X(-1111425217)
            // `or` is used instead of `||` so that both `f` calls run on every pass, even when the
            // first one already reports a change.
            val inputsChanged = composerImpl.f(this.addOpen) or composerImpl.f(this.onOpenCustom)
            var remembered: Any? = composerImpl.O()
            if (inputsChanged || remembered === emptySlot) {
                // `addOpen` is set to false before `onOpenCustom` runs, so the panel is already
                // marked closed when the Custom screen is opened.
                remembered = {
                    setMovieDetailAddOpen(this.addOpen, false)
                    this.onOpenCustom()
                }
                // The new handler is passed to `h0`; later passes reuse whatever `O()` returns
                // until `addOpen` or `onOpenCustom` changes.
                composerImpl.h0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val openCustom = remembered as () -> Unit
            composerImpl.q(false)
            // The hint branch shows its button through `x0_2.b` with red colours and content
            // lambda 9; the other branch uses `x0_2.f` with lambda 10.
            x0_2.b(
                openCustom,
                buttonModifier,
                false,
                null,
                buttonColors,
                null,
                null,
                null,
                null,
                `ComposableSingletons$MoviesScreenKt`.INSTANCE.`getLambda_9$app_directRelease`(),
                composer,
                805306416,
                492
            )
            composerImpl.q(false)
        } else {
            composerImpl.X(-94201991)
            val brandRed = ThemeKt.getBrandRed()
            val labelSize = r0.c_2.x(11)
            // `topGap` is shared by the "PICK A TAB" label and the final button, so both take the
            // same 4f offset.
            val topGap = 4f
            N0_2.b(
                "PICK A TAB",
                androidx.compose.foundation.layout.a_2.o(baseModifier, 0.0F, topGap, 0.0F, 0.0F, 13),
                brandRed,
                labelSize,
                null,
                boldWeight,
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
                199734,
                0,
                131024
            )
            composerImpl.X(-1111411592)
            @Suppress("UNCHECKED_CAST")
            for (tabName in P2.n_2.B0(this.guideCats, 12) as List<String>) {
                val itemColor = ThemeKt.getBrandWhite()
                val itemSize = r0.c_2.x(16)
                val itemWeight = N0.k_2.j
                val itemBackground = androidx.compose.foundation.a_2.a(
                    D3.d_2.u(androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0F), D.e_2.b(8f)),
                    ThemeKt.getBrandSurface2(),
                    rectangleShape
                )
                // Remembered click handler for this tab.
                composerImpl.X(-1760481249)
                // `tabName` is part of the check so that a row whose name changes gets a new
                // handler. Without it, a row could keep a handler that adds the movie to the tab
                // it showed before.
                val itemChanged = composerImpl.f(this.onAddToTab) or composerImpl.f(tabName) or composerImpl.f(this.addOpen)
                var rememberedAdd: Any? = composerImpl.O()
                if (itemChanged || rememberedAdd === emptySlot) {
                    // For example, with tabs "Drama" and "Kids", tapping the second row calls
                    // `onAddToTab("Kids")` and then sets `addOpen` to false.
                    rememberedAdd = {
                        this.onAddToTab(tabName)
                        setMovieDetailAddOpen(this.addOpen, false)
                    }
                    composerImpl.h0(rememberedAdd)
                }
                @Suppress("UNCHECKED_CAST")
                val addToTab = rememberedAdd as () -> Unit
                composerImpl.q(false)
                // Each row is the tab name as text, with its handler attached through `a_2.e` on
                // the row background, and 14f and 12f given to `a_2.l`.
                N0_2.b(
                    tabName,
                    androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.e(itemBackground, false, null, addToTab, 7),
                        14f,
                        12f
                    ),
                    itemColor,
                    itemSize,
                    null,
                    itemWeight,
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
                    131024
                )
            }
            // This `q(false)` matches the `X(-1111411592)` that came before the loop.
            composerImpl.q(false)
            composerImpl.X(-1111396193)
            // This is the same check as in the hint branch, but under a different integer key, so
            // each branch keeps its own stored handler.
            val inputsChanged = composerImpl.f(this.addOpen) or composerImpl.f(this.onOpenCustom)
            var remembered: Any? = composerImpl.O()
            if (inputsChanged || remembered === emptySlot) {
                remembered = {
                    setMovieDetailAddOpen(this.addOpen, false)
                    this.onOpenCustom()
                }
                composerImpl.h0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val openCustom = remembered as () -> Unit
            composerImpl.q(false)
            x0_2.f(
                openCustom,
                androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0F),
                    0.0F,
                    topGap,
                    0.0F,
                    0.0F,
                    13
                ),
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                `ComposableSingletons$MoviesScreenKt`.INSTANCE.`getLambda_10$app_directRelease`(),
                composer,
                805306416,
                508
            )
            composerImpl.q(false)
        }
        // Both branches reach this single `q(true)` after their own `q(false)` calls.
        composerImpl.q(true)
    }
}
