/*
 * Returns destination content rendering PpvScreen with the supplied view model and navigation
 * controller, ignoring the NavBackStackEntry the lambda is handed.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.PpvScreen

fun PpvRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PpvScreen(viewModel, nav)
}
