package com.welrino.player.ui.screens

import b3.c_2

class SeriesItemContentType(
    private val contentType: c_2,
    private val items: List<*>
) : kotlin.jvm.internal.m_2(1), c_2 {
    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }

    /**
     * Maps a list index to the content type of items at that index.
     */
    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
