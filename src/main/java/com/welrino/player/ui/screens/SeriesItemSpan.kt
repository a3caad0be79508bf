/*
 * Span lookup for the series list: spanAt passes the scope and items[index] to span and returns
 * the Long field a of the z.b_2 result; invoke wraps that Long back in a new z.b_2.
 */
package com.welrino.player.ui.screens

import b3.e_2

class SeriesItemSpan(
    private val span: e_2,
    private val items: List<*>
) : kotlin.jvm.internal.m_2(2), e_2 {
    override fun invoke(spanScope: Any?, index: Any?): Any? {
        val packedSpan = spanAt(spanScope as z.m_2, (index as Number).toInt())
        return z.b_2(packedSpan)
    }

    fun spanAt(spanScope: z.m_2, index: Int): Long {
        return (span.invoke(spanScope, items[index]) as z.b_2).a
    }
}
