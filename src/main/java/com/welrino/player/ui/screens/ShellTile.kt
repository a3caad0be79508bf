package com.welrino.player.ui.screens

import graphics.IconImage

/**
 * Equality compares label, icon and route, so tiles differing only by icon differ.
 */
data class ShellTile(val label: String, val icon: IconImage, val route: String)
