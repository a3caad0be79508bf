/*
 * Returns the content lambda for a navigation destination that shows UnmatchedChannelsScreen,
 * passing through the view model and controller and leaving the back stack entry unused.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.UnmatchedChannelsScreen

fun UnmatchedChannelsRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    UnmatchedChannelsScreen(
        viewModel,
        nav
    )
}
