/*
 * Maps an index to a content type by applying contentType to the untyped item stored at that
 * position.
 */
package com.welrino.player.ui.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SourcePickerEpisodeContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(
    arity = 1
), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
