/*
 * Pairs a menu label and icon with a route string, compared by value.
 */
package com.welrino.player.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

internal data class MenuItem(val label: String, val icon: ImageVector, val route: String)
