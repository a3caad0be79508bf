/*
 * Function object for a navigation destination: each invocation draws PlaylistsScreen using the
 * view model and controller captured at construction.
 */
package com.welrino.player.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import com.welrino.player.ui.screens.PlaylistsScreen
import q.g_2

internal class PlaylistsRoute(
    private val vm: AppViewModel,
    private val nav: NavHostController
) : (g_2, NavBackStackEntry, Composer?, Int) -> Unit {
    override fun invoke(
        scope: g_2,
        entry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // Scope, entry and changed go unused, and the screen always gets 0 as its last argument.
        PlaylistsScreen(vm, nav, composer, 0)
    }
}
