/*
 * Provides a composable lambda for a navigation destination that shows RecentScreen, forwarding
 * the view model and controller without reading its entry.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.RecentScreen

fun RecentRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RecentScreen(viewModel, nav)
}
