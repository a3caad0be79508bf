/*
 * Maps an index to a content type by passing items[index] to contentType; a non-Number index
 * throws ClassCastException.
 */
package com.welrino.player.ui.screens

class GenreItemContentType(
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
