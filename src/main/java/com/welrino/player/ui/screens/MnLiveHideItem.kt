/*
 * Renders one row of the live-channel hide list: a checkbox and the channel name, dimmed when the
 * channel's key is in the hidden set. Row clicks go through MnLiveHideToggle and checkbox changes
 * through MnLiveHideCheckChange. Both replace the shared hidden-key state, and because this row
 * reads that state, it recomposes when the state changes.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandWhite

/** Lazy-row item: checkbox + channel name, tinted by hidden state. */
@Composable
internal fun MnLiveHideItem(
    filtered: List<ChannelEntity>,
    hiddenKeys: MutableState<Set<String>>,
    idx: Int
) {
    // idx must be a valid index into filtered, or the lookup throws.
    filtered[idx].let { ch ->
        val key = ch.channelKey
        val hidden = key in hiddenKeys.value
        // The toggle is remembered per hidden flag and channel. After a click flips the state, a
        // new toggle with the new flag replaces the old one, so the next click does the opposite
        // change instead of repeating it.
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                .clickable(onClick = remember(hidden, ch) { MnLiveHideToggle(hidden, ch, hiddenKeys) }).padding(vertical = 2.dp)){
            // The checkbox passes its new value, so this handler needs only the channel and is
            // remembered per channel.
            Checkbox(checked = hidden, onCheckedChange = remember(ch) { MnLiveHideCheckChange(ch, hiddenKeys) },
                colors = CheckboxDefaults.colors(checkedColor = BrandRed))
            Text(ch.name, color = if (hidden) BrandMuted else BrandWhite, fontSize = 15.sp,
                modifier = Modifier.padding(start = 4.dp), maxLines = 1)
        }
    }
}
