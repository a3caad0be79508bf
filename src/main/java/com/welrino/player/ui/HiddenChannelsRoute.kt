/*
 * Creates destination content that renders HiddenChannelsScreen with the given view model and
 * navigation controller; the NavBackStackEntry parameter goes unused by the lambda.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.HiddenChannelsScreen

fun HiddenChannelsRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HiddenChannelsScreen(viewModel, nav)
}
