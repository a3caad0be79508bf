/*
 * Turns a per-item content-type function into an index-based one by looking up items at the given
 * index.
 */
package com.welrino.player.ui.screens

import kotlin.jvm.internal.Lambda

class MyGuideScreenItemsContentType(private val contentType: kotlin.jvm.functions.Function1<Any?, Any?>, private val items: List<Any>) : Lambda<Any?>(1), kotlin.jvm.functions.Function1<Int, Any?> {

    /**
     * An index outside items throws from the list lookup.
     */
    override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])

}
