/*
 * Function object for a navigation destination: it stores the view model and controller and passes
 * them unchanged to EpgGuideScreen when invoked.
 */
package com.welrino.player.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import com.welrino.player.ui.screens.EpgGuideScreen
import q.g_2

internal class EpgGuideRoute(
    private val vm: AppViewModel,
    private val nav: NavHostController
) : (g_2, NavBackStackEntry, Composer?, Int) -> Unit {
    override fun invoke(
        scope: g_2,
        entry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // Scope, entry and changed are unused, and the screen always gets 0 as its last argument.
        EpgGuideScreen(vm, nav, composer, 0)
    }
}
