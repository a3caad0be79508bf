/*
 * Wraps FavoritesScreen as navigation destination content: the lambda takes a back stack entry but
 * reads nothing from it, forwarding only the view model and controller.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.FavoritesScreen

fun FavoritesRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FavoritesScreen(
        viewModel,
        nav
    )
}
