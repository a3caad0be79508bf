/*
 * The row reads its channel from items by position and its highlight from listSel, a state shared
 * with whatever moves the selection. Reading listSel inside Content makes each row recompose when
 * the selected index changes. Content must be called with an index inside items.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandWhite

/**
 * Renders a single channel row: its 1-based number and its name. Highlights the currently-selected
 * row with a red background and a white number.
 */
class ChannelListItemContent(
    private val items: List<ChannelEntity>,
    private val listSel: MutableIntState,
) {
    @Composable
    fun Content(i: Int) {
        // Throws IndexOutOfBoundsException when i is outside 0 until items.size.
        val entity = items[i]
        // Reading intValue during composition subscribes this row to selection changes; for
        // example, listSel = 2 highlights the third row.
        val selected = i == listSel.intValue
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (selected) brandRed else Color.Transparent, RectangleShape)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The number shown is i + 1, so index 0 shows "1"; the fixed 40.dp width keeps the
            // names aligned in a column.
            Text(
                text = (i + 1).toString(),
                modifier = Modifier.width(40.dp),
                color = if (selected) brandWhite else brandMuted,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            // The name stays white whether or not the row is selected, and a long name is cut to
            // one line with an ellipsis.
            Text(
                text = entity.name,
                color = brandWhite,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
