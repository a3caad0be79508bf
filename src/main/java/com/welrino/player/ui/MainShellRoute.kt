/*
 * Turns MainShellScreen into navigation destination content: the returned lambda ignores its back
 * stack entry and passes the view model and controller through unchanged.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.MainShellScreen

fun MainShellRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MainShellScreen(viewModel, nav)
}
