/*
 * Loads the series of every category in matching and returns them as one list of lists, in
 * matching order. The first run hands one LoadCategorySeries per category to m3.A_2.d on the
 * received scope, then calls i on each returned D_2 in turn. When i suspends, the iterator and
 * result list are parked in fields with label 1, so the resumed body adds the delivered list and
 * continues the loop. An empty matching returns an empty list without suspending.
 */
package com.welrino.player.ui.screens

import O.f0_2
import U2.i_2
import com.welrino.player.data.network.WelriNoCatalog
import m3.D_2
import m3.y_2

internal class LoadSeriesLists(
    private val matching: List<WelriNoCatalog.Cat>,
    private val user: String,
    private val pass: String,
    private val filterDelegate: f0_2,
    private val catalogBaseDelegate: O.d1_2,
    completion: S2.d_2?
) : i_2(2, completion), b3.e_2 {
    // Holds the coroutine scope until the first await, then the collected lists.
    private var scopeOrResults: Any? = null
    /**
     * Holds an iterator already advanced past the element whose result is pending; after each
     * save, resultTarget and scopeOrResults point to the same list.
     */
    internal var pendingDeferreds: Any? = null
    internal var resultTarget: Any? = null
    internal var label = 0

    override fun create(value: Any?, completion: S2.d_2): S2.d_2 {
        val coroutine = LoadSeriesLists(matching, user, pass, filterDelegate, catalogBaseDelegate, completion)
        coroutine.scopeOrResults = value
        return coroutine
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return invoke(scope as y_2, completion as S2.d_2)
    }

    // Starts one load per matching category, then awaits them in order.
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = T2.a_2.COROUTINE_SUSPENDED
        val results: MutableCollection<Any?>
        val pending: Iterator<*>
        when (label) {
            0 -> {
                d3.a_2.Q(result)
                val scope = scopeOrResults as y_2
                val deferreds = ArrayList<Any?>(P2.p_2.b0(matching, 10))
                for (cat in matching) {
                    deferreds.add(
                        m3.A_2.d(
                            scope, null,
                            LoadCategorySeries(user, pass, cat, filterDelegate, catalogBaseDelegate, null), 3
                        )
                    )
                }
                results = ArrayList<Any?>(P2.p_2.b0(deferreds, 10))
                pending = deferreds.iterator()
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val target = resultTarget as MutableCollection<Any?>
                pending = pendingDeferreds as Iterator<*>
                @Suppress("UNCHECKED_CAST")
                results = scopeOrResults as MutableCollection<Any?>
                d3.a_2.Q(result)
                target.add(result as List<*>)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (pending.hasNext()) {
            val deferred = pending.next() as D_2
            // Saved before every i call; if that call suspends, branch 1 restores exactly these
            // values, and without them the resume could not find its place in the loop.
            scopeOrResults = results
            pendingDeferreds = pending
            resultTarget = results
            label = 1
            val loaded = deferred.i(this)
            if (loaded === suspended) {
                return suspended
            }
            results.add(loaded as List<*>)
        }
        // Example: with three categories where only the second suspends, the first list is added
        // directly, the second is added in branch 1 after the resume, and the third is added
        // directly, giving three lists in category order.
        return results as List<*>
    }

    fun invoke(scope: y_2, completion: S2.d_2): Any? {
        return (create(scope, completion) as LoadSeriesLists).invokeSuspend(O2.o_2.a)
    }
}
