/*
 * Returns the content lambda for a navigation destination; it disregards the NavBackStackEntry
 * argument and draws DownloadsScreen using the supplied view model and controller.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.DownloadsScreen

fun DownloadsRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DownloadsScreen(viewModel, nav)
}
