/*
 * Wraps the Material 3 FilterChip with the brand colours and a border that tracks D-pad focus. The
 * caller's modifier goes first and the focus modifier from rememberFocusBorder is chained after
 * it, while the focused flag it returns sets the border.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/** Check chip for remote controls: [selected] shows a tick on red; the focused chip gets the focus ring. */
@Composable
fun TvFilterChip(selected: Boolean, onClick: () -> Unit, label: String, modifier: Modifier = Modifier) {
    val (focusMod, focused) = rememberFocusBorder()
    // Focus shows as a 3 dp ring in the focus colour; otherwise a 1 dp border at 35% of the muted
    // colour outlines the chip. The tick icon is passed only when selected, so unselected chips
    // have no leading icon.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label, fontSize = 15.sp, maxLines = 1) },
        modifier = modifier.then(focusMod),
        leadingIcon = if (selected) ({ Icon(Icons.Filled.Check, contentDescription = null) }) else null,
        shape = RoundedCornerShape(8.dp),
        colors = FilterChipDefaults.filterChipColors(
            containerColor = brandSurface2,
            labelColor = brandWhite,
            selectedContainerColor = brandRed,
            selectedLabelColor = brandWhite,
            selectedLeadingIconColor = brandWhite,
        ),
        border = BorderStroke(if (focused) 3.dp else 1.dp, if (focused) focusRing else brandMuted.copy(alpha = 0.35f)),
    )
}
