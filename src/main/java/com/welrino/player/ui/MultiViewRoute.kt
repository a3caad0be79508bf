/*
 * Supplies destination content that draws MultiViewScreen with the shared view model and
 * navigation controller, leaving the lambda's NavBackStackEntry argument unused entirely.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.MultiViewScreen

fun MultiViewRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MultiViewScreen(viewModel, nav)
}
