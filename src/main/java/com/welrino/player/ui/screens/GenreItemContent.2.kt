/*
 * Draws one genre entry of a lazy list: the generic invoke unboxes its arguments for the typed
 * invoke, which reads the MovieGenre at index, reuses or rebuilds a click handler and emits a
 * GenreTile. Scope, categories, credentials and delegates feed only that handler, never the
 * drawing.
 */
package com.welrino.player.ui.screens

import O.f0_2
import b3.g_2
import m3.y_2
import z.k_2

class GenreItemContent(
    private val items: List<*>,
    private val scope: y_2,
    private val categories: List<*>,
    private val user: String,
    private val pass: String,
    private val catalogBaseDelegate: O.d1_2,
    private val genreDelegate: f0_2,
    private val modeDelegate: f0_2,
    private val loadingDelegate: f0_2,
    private val listDelegate: f0_2,
    private val queryDelegate: f0_2,
    private val filterDelegate: f0_2
) : kotlin.jvm.internal.m_2(4), g_2 {
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(itemScope as k_2, (index as Number).toInt(), composer as O.m_2, (changed as Number).toInt())
        return O2.o_2.a
    }

    fun invoke(itemScope: k_2, index: Int, composer: O.m_2, changed: Int) {
        // The low bits of changed are taken as given unless both bits of 6 are clear; only then is
        // itemScope checked, adding 4 if f reports true and 2 otherwise.
        val dirty = if ((changed and 6) == 0) {
            changed or (if ((composer as O.q_2).f(itemScope)) 4 else 2)
        } else {
            changed
        }
        val dirtyWithIndex = if ((changed and 0x30) == 0) {
            dirty or (if ((composer as O.q_2).d(index)) 32 else 16)
        } else {
            dirty
        }
        // Inputs unchanged since the last composition: skip this item.
        if ((dirtyWithIndex and 0x93) == 146) {
            val skipping = composer as O.q_2
            if (skipping.F()) {
                skipping.S()
                return
            }
        }
        val genre = items[index] as MovieGenre
        val q = composer as O.q_2
        q.X(-610984806)
        val emoji = genre.emoji
        val label = genre.label
        val iconRes = MoviesScreenKt.genreIconRes(genre.label)
        q.X(395934390)
        // Boolean or does not short-circuit, so all six checks run on every pass; the other six
        // delegates are not checked and stay as they were captured when the handler was last
        // built.
        val invalid = q.h(scope) or q.h(categories) or q.f(user) or q.f(pass) or
            q.f(catalogBaseDelegate) or q.h(genre)
        var onClick = q.O()
        if (invalid || onClick === O.l_2.a) {
            onClick = `SeriesScreenKt$SeriesScreen$10$2$1$3$1$1`(
                genre, scope, genreDelegate, modeDelegate, loadingDelegate,
                listDelegate, queryDelegate, categories, user, pass,
                filterDelegate, catalogBaseDelegate
            )
            q.h0(onClick)
        }
        val onClickAction = onClick as b3.a_2
        q.q(false)
        MoviesScreenKt.GenreTile(emoji, label, iconRes, onClickAction, q, 0, 0)
        q.q(false)
    }
}
