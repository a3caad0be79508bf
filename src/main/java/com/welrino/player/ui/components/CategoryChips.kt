/*
 * Renders a single-line, horizontally scrolling list of text chips over the brand surface and
 * reports each tap through onSelect with the tapped label. Selection is not stored here: the
 * caller passes the selected label back in, so the highlight moves only when the caller updates
 * selected.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/** Horizontally scrolling row of category chips; the chip matching [selected] is highlighted. */
@Composable
fun CategoryChips(labels: List<String>, selected: String, modifier: Modifier = Modifier, onSelect: (String) -> Unit) {
    LazyRow(
        modifier = modifier.fillMaxWidth().background(brandSurface),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        items(labels) { label ->
            val (focusMod, focused) = rememberFocusBorder()
            // Matching is plain string equality, so duplicate labels both highlight and a selected
            // value absent from labels highlights nothing.
            val isSelected = label == selected
            // Modifier order matters: clip comes before background so the fill is rounded, and the
            // border is added only while focused. Padding comes last so it sits inside the
            // clickable, filled area and widens the tap target.
            Text(
                text = label,
                modifier = focusMod.clip(RoundedCornerShape(100.dp)).background(
                    if (isSelected) brandRed else brandSurface2,
                ).then(
                    if (focused) Modifier.border(3.dp, focusRing, RoundedCornerShape(100.dp)) else Modifier,
                ).clickable(onClick = { onSelect(label) }).padding(horizontal = 16.dp, vertical = 9.dp),
                color = if (isSelected || focused) brandWhite else brandMuted,
                fontSize = 15.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
