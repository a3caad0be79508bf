/*
 * Function that discards its argument and returns null, whatever it is given.
 */
package com.welrino.player.ui.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

val SourcePickerEpisodeKeyNull: Function1<Any?, Any?> = object : Lambda<Any?>(arity = 1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
