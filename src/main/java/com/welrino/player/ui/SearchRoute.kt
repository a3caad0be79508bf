/*
 * Turns SearchScreen into navigation destination content, handing it the shared view model and
 * controller while ignoring the received back stack entry.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.SearchScreen

fun SearchRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SearchScreen(viewModel, nav)
}
