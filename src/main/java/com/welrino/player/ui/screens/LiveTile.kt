package com.welrino.player.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/** Live-TV tile: a label, an icon and the route it opens. */
internal data class LiveTile(val label: String, val icon: ImageVector, val route: String)
