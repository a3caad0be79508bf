/*
 * Fetches the series of one category as a coroutine: the first run reads the current filter and
 * catalog base through SeriesScreenKt helpers and calls WelriNoCatalog.seriesList with the
 * credentials and category id. The label field records that the call was issued, so a resume
 * returns the delivered result. invoke(scope, completion) builds a fresh copy through create and
 * runs it.
 */
package com.welrino.player.ui.screens

import O.f0_2
import U2.i_2
import com.welrino.player.data.network.WelriNoCatalog
import m3.y_2

internal class LoadCategorySeries(
    private val user: String,
    private val pass: String,
    private val cat: WelriNoCatalog.Cat,
    private val filterDelegate: f0_2,
    private val catalogBaseDelegate: O.d1_2,
    completion: S2.d_2?
) : i_2(2, completion), b3.e_2 {
    internal var label = 0

    override fun create(value: Any?, completion: S2.d_2): S2.d_2 {
        return LoadCategorySeries(user, pass, cat, filterDelegate, catalogBaseDelegate, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return invoke(scope as y_2, completion as S2.d_2)
    }

    // Loads the series of one category with the current filter and catalog base.
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = T2.a_2.COROUTINE_SUSPENDED
        var loaded = result
        when (label) {
            0 -> {
                d3.a_2.Q(loaded)
                val catalog = WelriNoCatalog.INSTANCE
                val id = cat.id
                // The filter and catalog base are read when the body first runs, not when the
                // object is built.
                val filter = SeriesScreenKt.`SeriesScreen$lambda$43`(filterDelegate)
                val catalogBase = SeriesScreenKt.`SeriesScreen$lambda$2`(catalogBaseDelegate)
                // Set before the call so that a resume after suspension lands in branch 1 instead
                // of repeating the fetch.
                label = 1
                loaded = catalog.seriesList(user, pass, id, filter, catalogBase, this)
                if (loaded === suspended) {
                    return suspended
                }
            }
            1 -> d3.a_2.Q(loaded)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return loaded
    }

    fun invoke(scope: y_2, completion: S2.d_2): Any? {
        return (create(scope, completion) as LoadCategorySeries).invokeSuspend(O2.o_2.a)
    }
}
