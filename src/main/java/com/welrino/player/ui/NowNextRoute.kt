/*
 * Wraps NowNextScreen as navigation destination content, passing along the view model and
 * controller while the received back stack entry goes unused.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.NowNextScreen

fun NowNextRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    NowNextScreen(viewModel, nav)
}
