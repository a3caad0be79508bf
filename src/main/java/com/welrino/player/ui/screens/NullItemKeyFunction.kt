/*
 * Item function that returns null whatever item it is given.
 */
package com.welrino.player.ui.screens

object NullItemKeyFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
