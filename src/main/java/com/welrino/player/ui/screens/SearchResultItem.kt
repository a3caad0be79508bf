/*
 * Renders one search suggestion as a rounded chip that, when clicked, writes its own string into
 * the shared query state, so whatever observes that state sees the new search text. The focus flag
 * from rememberFocusBorder picks both the fill color and an extra ring, which highlights the chip
 * while it has focus.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

// Search tile: a focusable chip that puts its text into the query when selected.
@Composable
internal fun SearchResultItem(
    s: String,
    query: MutableState<String>,
) {
    val (focusMod, focused) = rememberFocusBorder()
    // clip comes before background so the fill follows the 16dp rounded corners, and padding comes
    // last so it spaces the text inside the clickable area.
    Box(
        modifier = focusMod
            .clip(RoundedCornerShape(16.dp))
            .background(if (focused) brandRed else brandSurface2)
            .then(if (focused) Modifier.border(3.dp, focusRing, RoundedCornerShape(16.dp)) else Modifier)
            .clickable(onClick = remember(s) { { query.value = s } })
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(s, color = brandWhite, fontSize = 14.sp)
    }
}
