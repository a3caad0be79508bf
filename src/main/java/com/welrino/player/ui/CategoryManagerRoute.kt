/*
 * Supplies a navigation destination's content: the returned composable lambda ignores its back
 * stack entry and renders CategoryManagerScreen with the given view model and controller.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.CategoryManagerScreen

fun CategoryManagerRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CategoryManagerScreen(viewModel, nav)
}
