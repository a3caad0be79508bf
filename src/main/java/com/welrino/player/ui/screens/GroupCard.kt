/*
 * Draws one category row inside a column: the group title on the left and its active count with an
 * arrow on the right, both vertically centred. It takes no click handler or modifier, so any tap
 * behaviour must come from the container around it.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.GroupCount
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

@Composable
internal fun ColumnScope.GroupCard(
    gc: GroupCount
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically
    ) {
        Text(gc.groupTitle, color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        // cnt is shown as is, so a count of 12 gives "12 active  ›".
        Text("${gc.cnt} active  ›", color = brandMuted, fontSize = 14.sp)
    }
}
