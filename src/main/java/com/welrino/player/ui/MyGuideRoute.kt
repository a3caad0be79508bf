/*
 * Produces the content lambda for a navigation destination; it renders MyGuideScreen using the
 * given view model and controller and ignores the back stack entry.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.MyGuideScreen

fun MyGuideRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MyGuideScreen(
        viewModel,
        nav
    )
}
