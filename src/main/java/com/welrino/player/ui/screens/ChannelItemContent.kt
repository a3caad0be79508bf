/*
 * Draws one channel row of a lazy list from items and the shared hidden-key set. The row click and
 * the checkbox both change that set, through ChannelToggleAction and ChannelSwitchAction, each
 * assigning a new set so the state changes and this row recomposes with the new checked value.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandWhite

// One channel row; "checked" means the channel is hidden.
@Composable
private fun LazyItemScope.ChannelItemContent(
    i: Int,
    items: List<ChannelEntity>,
    hiddenSet: androidx.compose.runtime.MutableState<Set<String>>,
) {
    // i must be a valid index into items, or this throws.
    val ch = items[i]
    val checked = ch.channelKey in hiddenSet.value
    // The click action is built with checked as read during this composition, so it flips whatever
    // state the row last showed.
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
            .clickable(onClick = ChannelToggleAction(checked = checked, ch = ch, hiddenSet = hiddenSet))
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = ChannelSwitchAction(ch = ch, hiddenSet = hiddenSet),
            colors = CheckboxDefaults.colors(checkedColor = brandRed)
        )
        // Hidden names use the muted color; names stay on one line.
        Text(
            ch.name,
            modifier = Modifier.padding(start = 4.dp),
            color = if (checked) brandMuted else brandWhite,
            fontSize = 15.sp,
            maxLines = 1
        )
    }
}
