/*
 * Builds the splash destination's content, which leaves startup when SplashScreen reports it is
 * done. It first moves to home and then may push a second screen chosen by the start-on setting.
 * Both State values are read only at that moment, so their values when the splash ends decide the
 * route.
 */
package com.welrino.player.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.welrino.player.ui.screens.SplashScreen

fun StartupRoute(
    nav: NavHostController,
    playlists: State<List<*>>,
    startOn: State<String>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SplashScreen(
        onDone = {
            nav.navigate("home") {
                // Removing "splash" inclusively drops it from the back stack, so pressing back
                // from home cannot reopen the splash.
                popUpTo("splash") { inclusive = true }
            }
            // Jump to the configured start screen once playlists exist
            if (playlists.value.isNotEmpty()) {
                // This second navigation is pushed on top of home, so back returns to home; any
                // value not listed here leaves the user on home.
                when (startOn.value) {
                    "SPORTS" -> nav.navigate("sports")
                    "LAST" -> nav.navigate("live")
                    "LIVE" -> nav.navigate("live")
                    "GUIDE" -> nav.navigate("live")
                }
            }
        }
    )
}
