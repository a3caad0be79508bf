/*
 * Passes x0_2.g a click handler that starts the captured reminder and then navigates, together
 * with a fixed lambda taken from the AppRoot singletons.
 */
package com.welrino.player.ui

import androidx.navigation.NavHostController
import L.x0_2
import androidx.compose.runtime.Composer

internal class ReminderPlayButton(
    private val vm: AppViewModel,
    private val reminder: AppViewModel.Reminder,
    private val nav: NavHostController
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        x0_2.g(
            { onPlayReminderClick(vm, reminder, nav) },
            null, false, null, null, null, null, null, null,
            `ComposableSingletons$AppRootKt`.INSTANCE.`getLambda_1$app_directRelease`(), composer, 805306368, 510
        )
    }

    internal companion object {
        /**
         * The view model is given the reminder first and navigation happens afterwards; the
         * "player" route must exist in nav's graph, since NavHostController.navigate throws
         * IllegalArgumentException for an unknown route.
         */
        fun onPlayReminderClick(
            model: AppViewModel,
            reminder: AppViewModel.Reminder,
            nav: NavHostController
        ) {
            model.playReminder(reminder)
            // This call adds a new back-stack entry and does not clear the current one.
            nav.navigate("player")
        }
    }
}
