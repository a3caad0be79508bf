/*
 * A stateless function that returns null for any argument, exposed as one shared INSTANCE.
 */
package com.welrino.player.ui.screens

class SeriesKeyNone : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Void? = null

    companion object {
        @JvmField
        val INSTANCE = SeriesKeyNone()
    }
}
