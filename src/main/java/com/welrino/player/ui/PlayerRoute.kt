/*
 * Builds navigation destination content that shows PlayerScreen with the shared view model and
 * controller; nothing is read from the back stack entry.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.PlayerScreen

fun PlayerRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PlayerScreen(
        viewModel,
        nav
    )
}
