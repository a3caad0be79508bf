/*
 * Maps a list index to a content type by giving the Movie at that index to contentType; an index
 * out of range throws.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SourcePickerMovieContentType(
    private val contentType: (WelriNoCatalog.Movie) -> Any?,
    private val items: List<WelriNoCatalog.Movie>,
) : Lambda<Any?>(
    arity = 1
), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
