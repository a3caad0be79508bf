package com.welrino.player.ui.screens

/** Live-TV tile: a label, an icon and the route it opens. */
private data class LiveTile(val label: String, val icon: n0.f_2, val route: String)
