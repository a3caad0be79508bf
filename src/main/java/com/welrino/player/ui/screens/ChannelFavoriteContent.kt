package com.welrino.player.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed

/** The channel card's favourite heart: filled red for a favourite, an outline in muted grey otherwise. */
@Composable
internal fun ChannelFavoriteContent(isFav: Boolean) {
    Icon(
        if (isFav) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
        "Favorite",
        tint = if (isFav) brandRed else brandMuted,
    )
}
