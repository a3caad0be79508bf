/*
 * Function object for a navigation destination: it keeps only the controller and draws AboutScreen
 * each time it is invoked.
 */
package com.welrino.player.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import com.welrino.player.ui.screens.AboutScreen
import q.g_2

internal class AboutRoute(
    private val nav: NavHostController
) : (g_2, NavBackStackEntry, Composer?, Int) -> Unit {
    override fun invoke(
        scope: g_2,
        entry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // Scope, entry and changed are ignored, and the screen always gets 0 as its last argument.
        AboutScreen(nav, composer, 0)
    }
}
