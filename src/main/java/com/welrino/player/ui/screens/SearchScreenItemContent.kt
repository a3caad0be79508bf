/*
 * Draws one channel row in a lazy list of search results, with a logo and the channel name, and
 * starts playback when the row is clicked. The row takes its channel from items by index, then
 * finds that channel's position in the full channels list. Focus from rememberFocusBorder changes
 * the background and adds a ring. A click passes the global index and the current channel list to
 * PlayChannelAction, then empties the query.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

@Composable
internal fun LazyItemScope.SearchScreenItemContent(
    index: Int,
    items: List<ChannelEntity>,
    channels: List<ChannelEntity>,
    query: MutableState<String>,
    vm: AppViewModel,
    nav: NavHostController,
) {
    // index must be within items; for example, result 0 of a 3-item search could be entry 57 of
    // channels.
    val channel = items[index]
    val (borderMod, focused) = rememberFocusBorder()

    // Position of the search hit within the full channel list
    val globalIdx = channels.indexOf(channel)
    // Holds the channels list from the most recent composition, so a read at click time sees that
    // list.
    val channelsState = rememberUpdatedState(channels)
    // clip comes before background so the fill is rounded, and clickable comes before padding so
    // the padded area also takes clicks.
    Row(
        modifier = borderMod
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (focused) brandSurface2 else brandSurface)
            .then(
                if (focused) {
                    // The ring is drawn over the background only when focused; the plain Modifier
                    // leaves the chain unchanged otherwise.
                    Modifier.border(3.dp, focusRing, RoundedCornerShape(8.dp))
                } else {
                    Modifier
                },
            )
            .clickable {
                // Index into the full channel list from indexOf above, not into items. It is the
                // first equal entry, or -1 if this hit is not in channels. The search is recorded
                // and the channel set before navigating so the player opens on it, and the query
                // is cleared afterwards.
                PlayChannelAction(globalIdx, vm, channel, nav, query, channelsState)()
                query.value = ""
            }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(40.dp).clip(RoundedCornerShape(6.dp)).background(brandSurface2),
            contentAlignment = Alignment.Center,
        ) {
            // The 38dp logo inside the 40dp box leaves 1dp on each side.
            ChannelLogo(channel.logoUrl, Modifier.size(38.dp))
        }
        // weight(1f) gives the name the width left after the logo, and long names are cut to one
        // line with an ellipsis.
        Text(
            text = channel.name,
            modifier = Modifier.padding(start = 12.dp).weight(1f),
            color = brandWhite,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
