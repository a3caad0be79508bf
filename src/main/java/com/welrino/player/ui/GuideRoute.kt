/*
 * Gives a navigation graph the content for GuideScreen, handing it the shared view model and
 * controller while ignoring the back stack entry the lambda receives.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.GuideScreen

fun GuideRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GuideScreen(
        viewModel,
        nav
    )
}
