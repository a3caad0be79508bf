/*
 * A function object that ignores its argument and always returns null.
 */
package com.welrino.player.ui.screens

private object CategoryManagerItemsNullKey : (kotlin.Any) -> Any? {
    override fun invoke(item: kotlin.Any): Any? = null
}
