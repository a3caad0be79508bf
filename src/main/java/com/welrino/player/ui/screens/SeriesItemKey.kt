package com.welrino.player.ui.screens

import b3.c_2

class SeriesItemKey(
    private val key: c_2,
    private val items: List<*>
) : kotlin.jvm.internal.m_2(1), c_2 {
    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }

    /**
     * Applies key to items at index. An index outside items throws.
     */
    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
