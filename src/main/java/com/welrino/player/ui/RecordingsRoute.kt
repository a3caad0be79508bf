/*
 * Creates navigation destination content that draws RecordingsScreen with the given view model and
 * controller; the lambda's back stack entry parameter stays unused.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.RecordingsScreen

fun RecordingsRoute(
    viewModel: AppViewModel,
    nav: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RecordingsScreen(viewModel, nav)
}
