/*
 * Draws a full-width header row for the movie network channels card, with a bold white 16sp title
 * and a smaller semibold red "set up ›" hint. Arrangement.SpaceBetween pushes the title to the
 * left edge and the hint to the right edge, and both are centred vertically. The colors come from
 * the theme's brandWhite and brandRed.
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
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandWhite

object CategoryManagerMovieNetworkHeader {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Card header: section title followed by the set-up hint
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading symbol is written as a UTF-16 surrogate pair, so it takes two chars of
            // the string.
            Text("\uD83C\uDFAC Movie Network Channels", color = brandWhite, fontWeight = FontWeight.Bold, fontSize = 16.sp)
            Text("set up  \u203a", color = brandRed, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
        }
    }
}
