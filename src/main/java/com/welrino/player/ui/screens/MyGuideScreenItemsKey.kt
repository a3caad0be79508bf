/*
 * Turns a per-item key function into an index-based one by reading items at the given index.
 */
package com.welrino.player.ui.screens

import kotlin.jvm.internal.Lambda

class MyGuideScreenItemsKey(private val key: kotlin.jvm.functions.Function1<Any?, Any?>, private val items: List<Any>) : Lambda<Any?>(1), kotlin.jvm.functions.Function1<Int, Any?> {

    override fun invoke(p1: Int): Any? = key.invoke(items[p1])

}
