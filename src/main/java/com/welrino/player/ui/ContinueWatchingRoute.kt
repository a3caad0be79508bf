/*
 * Produces navigation destination content that ignores the back stack entry and shows
 * ContinueWatchingScreen, passing the shared view model and navigation controller straight
 * through.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.ContinueWatchingScreen

fun ContinueWatchingRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ContinueWatchingScreen(viewModel, nav)
}
