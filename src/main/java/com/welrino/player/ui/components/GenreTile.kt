/*
 * Draws one fixed-height, rounded, focusable tile for the grids of genres and shortcuts. The focus
 * modifier and focused flag come from rememberFocusBorder, and the flag only picks the border
 * colour. The click, background and padding come after the clip in the chain, so the ripple and
 * fill stay inside the rounded shape.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/**
 * Tile of a genre, sport or shortcut ("All Movies", "New Releases"): the icon drawable when there
 * is one, else the emoji, with the label under it. OK/tap runs onClick.
 */
@Composable
fun GenreTile(
    emoji: String,
    label: String,
    icon: Int?,
    onClick: () -> Unit,
) {
    val (focusMod, focused) = rememberFocusBorder()
    Column(
        focusMod
            .fillMaxWidth()
            .height(130.dp)
            .clip(RoundedCornerShape(14.dp))
            .border(2.dp, if (focused) focusRing else Color.Transparent, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .background(brandSurface)
            .padding(12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With an icon the image is 56 dp with no content description, as the label text beneath
        // already names the tile; a null icon falls back to the emoji at 40 sp.
        if (icon != null) Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(56.dp))
        else Text(emoji, fontSize = 40.sp)
        // Two lines at most keep long labels inside the fixed 130 dp height, and the 8 dp top gap
        // separates the label from the icon or emoji.
        Text(
            label, color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center, maxLines = 2, modifier = Modifier.padding(top = 8.dp),
        )
    }
}
