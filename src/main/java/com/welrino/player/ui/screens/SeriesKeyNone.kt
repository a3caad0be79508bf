package com.welrino.player.ui.screens

import b3.c_2

class SeriesKeyNone : kotlin.jvm.internal.m_2(1), c_2 {
    /**
     * Returns null for every item, so no explicit key is given.
     */
    override fun invoke(value: Any?): Void? = null

    companion object {
        @JvmField
        val INSTANCE = SeriesKeyNone()
    }
}
