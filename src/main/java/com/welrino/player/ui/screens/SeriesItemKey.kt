/*
 * Key lookup for the series list: invoke(index) passes items[index] to key; an out-of-range index
 * throws IndexOutOfBoundsException.
 */
package com.welrino.player.ui.screens

class SeriesItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
