/*
 * Shows the fixed room list as a labelled row of pill chips and reports the tapped room.
 * RoomPicker owns no state: the highlight comes only from the selected string passed in. The
 * caller must store the name given to onSelect and pass it back for that chip to light up. Each
 * RoomChip tracks its own focus for the ring and the text colour.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/** Rooms a TV can be placed in; the chosen name is what the backend receives. */
private val Rooms = listOf("Living room", "Bedroom", "Kitchen", "Office", "Other")

/** Row of room chips; the chip matching [selected] is highlighted and a click hands its name to [onSelect]. */
@Composable
fun RoomPicker(selected: String, onSelect: (String) -> Unit, modifier: Modifier = Modifier, label: String = "Room") {
    Column(modifier) {
        Text(label, color = brandMuted, fontSize = 13.sp)
        Row(Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Matching is exact and case-sensitive, so a selected value that is not in the list,
            // such as "bedroom", highlights no chip.
            Rooms.forEach { room -> RoomChip(room, room == selected) { onSelect(room) } }
        }
    }
}

@Composable
private fun RoomChip(text: String, selected: Boolean, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    // onFocusChanged comes before clickable so it sees the chip's focus. The ring is added only
    // while focused, and the text turns white when the chip is either selected or focused.
    Text(
        text = text,
        modifier = Modifier.onFocusChanged { focused = it.isFocused }.clip(RoundedCornerShape(100.dp))
            .background(if (selected) brandRed else brandSurface2)
            .then(if (focused) Modifier.border(3.dp, focusRing, RoundedCornerShape(100.dp)) else Modifier)
            .clickable { onClick() }.padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (selected || focused) brandWhite else brandMuted,
        fontSize = 14.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
    )
}
