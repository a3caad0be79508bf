/*
 * Immutable value tying a tile's label and icon to its route string.
 */
package com.welrino.player.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class ShellTile(val label: String, val icon: ImageVector, val route: String)
