package com.welrino.player.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrino.player.data.db.ChannelEntity
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class SourcePickerChannelItem(
    private val items: List<ChannelEntity>,
    private val onPick: (ChannelEntity) -> Unit,
) : Lambda<Unit>(
    arity = 4
), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Draws the channel at index with its name as title and group title as subtitle; a click
     * passes that channel to onPick.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val ch = items[index]
        PickerRow(
            title = ch.name,
            subtitle = ch.groupTitle,
            onClick = channelPickAction(onPick, ch),
        )
    }
}
