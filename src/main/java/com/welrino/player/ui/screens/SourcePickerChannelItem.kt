/*
 * Renders one channel row. The entity at the given index supplies the label, and its groupTitle
 * becomes the sub line. A click runs ChannelPickAction, built from onPick and that channel.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.components.PickerRow

internal class SourcePickerChannelItem(
    private val items: List<ChannelEntity>,
    private val onPick: (PaneSource) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val ch = items[index]
        PickerRow(
            label = ch.name,
            sub = ch.groupTitle,
            onClick = ChannelPickAction(onPick, ch),
        )
    }
}
