/*
 * Draws one series entry of a lazy list the same way the genre entry does: unbox the arguments,
 * read the WelriNoCatalog.Series at index, reuse or rebuild a click handler, and emit a PosterCard
 * with the series name and icon. Scope, credentials, the catalog-base delegate and the series
 * decide a rebuild; the loading and detail delegates are only captured.
 */
package com.welrino.player.ui.screens

import O.f0_2
import b3.g_2
import com.welrino.player.data.network.WelriNoCatalog
import m3.y_2
import z.k_2

class SeriesItemContent(
    private val items: List<*>,
    private val scope: y_2,
    private val user: String,
    private val pass: String,
    private val catalogBaseDelegate: O.d1_2,
    private val loadingDelegate: f0_2,
    private val detailDelegate: f0_2
) : kotlin.jvm.internal.m_2(4), g_2 {
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(itemScope as k_2, (index as Number).toInt(), composer as O.m_2, (changed as Number).toInt())
        return O2.o_2.a
    }

    fun invoke(itemScope: k_2, index: Int, composer: O.m_2, changed: Int) {
        val dirty = if ((changed and 6) == 0) {
            (if ((composer as O.q_2).f(itemScope)) 4 else 2) or changed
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
        // A non-Series element throws ClassCastException, and an index outside items throws
        // IndexOutOfBoundsException.
        val series = items[index] as WelriNoCatalog.Series
        val q = composer as O.q_2
        q.X(-608782163)
        val name = series.name
        val icon = series.icon
        q.X(396004823)
        // All five checks run because or does not short-circuit; a true result from any of them,
        // or the sentinel l_2.a, triggers the rebuild below.
        val invalid = q.h(scope) or q.f(user) or q.f(pass) or q.f(catalogBaseDelegate) or q.f(series)
        var onClick = q.O()
        if (invalid || onClick === O.l_2.a) {
            onClick = `SeriesScreenKt$SeriesScreen$11$2$1$1$1$1`(
                series, scope, loadingDelegate, user, pass,
                catalogBaseDelegate, detailDelegate
            )
            q.h0(onClick)
        }
        val onClickAction = onClick as b3.a_2
        q.q(false)
        MoviesScreenKt.PosterCard(name, icon, "", null, onClickAction, q, 384, 8)
        q.q(false)
    }
}
