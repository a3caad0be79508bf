/*
 * Looks up the item at an index and returns the key that key computes for it.
 */
package com.welrino.player.ui.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SourcePickerUnusedKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(
    arity = 1
), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
