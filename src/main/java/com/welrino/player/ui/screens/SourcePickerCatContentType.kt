/*
 * Maps a list index to a content type by applying contentType to the Cat stored at that index.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SourcePickerCatContentType(
    private val contentType: (WelriNoCatalog.Cat) -> Any?,
    private val items: List<WelriNoCatalog.Cat>,
) : Lambda<Any?>(
    arity = 1
), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside the bounds of items throws.
        return contentType(items.get(index))
    }
}
