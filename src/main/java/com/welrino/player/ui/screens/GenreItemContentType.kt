package com.welrino.player.ui.screens

import b3.c_2

class GenreItemContentType(
    private val contentType: c_2,
    private val items: List<*>
) : kotlin.jvm.internal.m_2(1), c_2 {
    /**
     * Maps a list index to the content type of items at that index.
     */
    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
