/*
 * Returns a composable lambda for a navigation destination that shows MasterLineupScreen,
 * forwarding the view model and controller and reading nothing from the back stack entry.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.MasterLineupScreen

fun MasterLineupRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MasterLineupScreen(
        viewModel,
        nav
    )
}
