/*
 * Draws one city chip in a lazy row: it reads the label at index from items, which must be in
 * range, then checks whether that label equals selected and whether index equals focusedIndex.
 * Those two flags pick the pill's fill, focus border, font weight and label color, and a click
 * passes the label to onSelect.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing

private class CityTabsItemContent(
    private val items: List<String>,
    private val selected: String,
    private val focusedIndex: Int,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val info = items[index]
        val sel = info == selected
        val foc = index == focusedIndex
        // Selected or focused chips get white text, the others a muted label.
        val labelColor = if (sel || foc) BrandWhite else BrandMuted
        // Clip comes before background so the fill is rounded, and clickable comes before padding
        // so the whole padded pill takes taps; a chip that is both selected and focused gets the
        // red fill and the focus ring.
        Text(
            text = info,
            modifier =
                Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .background(if (sel) BrandRed else BrandSurface2)
                    .then(
                        if (foc) Modifier.border(3.dp, FocusRing, RoundedCornerShape(100.dp)) else Modifier
                    )
                    .clickable { onSelect(info) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
            color = labelColor,
            fontSize = 14.sp,
            fontWeight = if (sel) FontWeight.Bold else FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
