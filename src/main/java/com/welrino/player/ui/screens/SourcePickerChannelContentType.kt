/*
 * Maps a list index to a content type by passing the ChannelEntity at that index to contentType;
 * an index out of range throws.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SourcePickerChannelContentType(
    private val contentType: (ChannelEntity) -> Any?,
    private val items: List<ChannelEntity>,
) : Lambda<Any?>(
    arity = 1
), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
