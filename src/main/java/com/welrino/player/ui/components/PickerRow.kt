/*
 * Draws one tappable entry of a source list as a rounded, full-width card with a title and an
 * optional second line.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite

/** One row of a source picker: [label], with [sub] under it when not blank; the focused row grows a little. */
@Composable
fun PickerRow(label: String, sub: String, onClick: () -> Unit) {
    // Only the focus modifier is used and the focused flag is dropped, so this row draws no focus
    // ring of its own.
    val (focusMod, _) = rememberFocusBorder()
    // The focus modifier comes after the clip and background and before the click, and the inner
    // padding is applied last so the text sits inset from the card edge.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 3.dp).clip(RoundedCornerShape(8.dp)).background(brandSurface2)
            .then(focusMod).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        Text(label, color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // A blank sub, empty or only spaces, drops the second line; unlike the label, it is cut
        // without an ellipsis.
        if (sub.isNotBlank()) Text(sub, color = brandMuted, fontSize = 13.sp, maxLines = 1)
    }
}
