/*
 * Shows a playlist's name as a bold red heading inside a lazy list, with more space above than
 * below so it sits closer to the rows that follow.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.ui.theme.brandRed

@Composable
private fun LazyItemScope.PlaylistTitle(p: PlaylistEntity) {
    Text(
        text = p.name,
        modifier = Modifier.padding(top = 10.dp, bottom = 2.dp),
        color = brandRed,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
}
