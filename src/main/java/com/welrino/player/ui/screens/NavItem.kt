/*
 * Holds one navigation entry: a label, an icon, and optional tab, route or guide-category targets.
 */
package com.welrino.player.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

internal data class NavItem(
    val label: String, val icon: ImageVector,
    val tab: String? = null, val route: String? = null,
    val guideCat: String? = null, val badge: Boolean = false
)
