/*
 * Draws one row of the channel lineup as a 54 dp rounded bar. The bar shows the row's number, a
 * filled or hollow dot for whether the id is in present, the network name with an optional genre
 * line, and trailing tags. Every flag is worked out here from the shared sets and the focused
 * index the caller passes in. Only the row whose index equals focused gets focus or grab styling,
 * and clicks go straight to onClick.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.lineup.Network
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

@Composable
private fun LineupRow(
    index: Int,
    id: String,
    network: Network?,
    listHasFocus: Boolean,
    focused: Int,
    grabbed: Boolean,
    hidden: Set<String>,
    selected: Set<String>,
    work: List<String>,
    present: Set<String>,
    newIds: Set<String>,
    onClick: () -> Unit,
) {
    // Focus styling needs the list itself to have focus, but grab styling below does not; both
    // apply only to the row at the focused index.
    val isFocused = listHasFocus && index == focused
    val isGrabbed = grabbed && index == focused
    val isHidden = hidden.contains(id)
    val isSelected = selected.contains(id)
    // Shows one-based order within work, so an id at index 2 shows 3, and an id missing from work
    // shows 0 because indexOf gives -1.
    val position = work.indexOf(id) + 1
    // A grabbed row is red even while focused; only a focused, ungrabbed row gets the lighter
    // surface.
    val bg = when {
        isGrabbed -> brandRed
        isFocused -> brandSurface2
        else -> brandSurface
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bg)
            .then(if (isFocused) Modifier.border(3.dp, focusRing, RoundedCornerShape(10.dp)) else Modifier)
            // Selected rows get a fainter ring unless the focus ring already shows.
            .then(
                if (isSelected && !isFocused) {
                    Modifier.border(2.dp, focusRing.copy(alpha = 0.6f), RoundedCornerShape(10.dp))
                } else {
                    Modifier
                }
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "$position",
            modifier = Modifier.width(44.dp),
            color = if (isGrabbed) brandWhite else brandMuted,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
        // The dot is filled with the ring colour when present contains the id, and hollow and
        // muted otherwise.
        Text(
            if (present.contains(id)) "●" else "○",
            modifier = Modifier.width(20.dp),
            color = if (present.contains(id)) focusRing else brandMuted,
            fontSize = 12.sp,
        )
        // Takes all width left after the number, dot and tags, so long names are cut with an
        // ellipsis instead of pushing tags off the row.
        Column(modifier = Modifier.weight(1f)) {
            // Without a Network the raw id stands in as the name.
            val displayName = network?.displayName ?: id
            Text(
                displayName + if (isHidden) "   (hidden)" else "",
                color = if (isHidden) brandMuted else brandWhite,
                fontSize = 17.sp,
                fontWeight = if (isFocused) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The genre line is left out when there is no network or its genre is blank.
            if (network != null && !network.genre.isBlank()) {
                Text(network.genre, color = brandMuted, fontSize = 11.sp)
            }
        }
        // Tags follow in a fixed order: NEW, then SELECTED, then the move arrow for a grabbed row.
        if (newIds.contains(id)) {
            Tag("NEW", brandRed)
        }
        if (isSelected) {
            Tag("SELECTED", brandSurface2)
        }
        if (isGrabbed) {
            Text("  ⇅", color = brandWhite, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}
