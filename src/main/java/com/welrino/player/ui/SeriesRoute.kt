/*
 * Supplies destination content rendering SeriesScreen with the given view model and navigation
 * controller; the lambda reads nothing from its NavBackStackEntry argument.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.SeriesScreen

fun SeriesRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SeriesScreen(viewModel, nav)
}
