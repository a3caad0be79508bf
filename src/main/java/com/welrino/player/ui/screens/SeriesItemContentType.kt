/*
 * Content-type lookup for the series list: invoke(index) passes items[index] to contentType and
 * returns its result unchanged.
 */
package com.welrino.player.ui.screens

class SeriesItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
