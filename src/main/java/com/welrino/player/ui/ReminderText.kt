/*
 * Builds the reminder message from its title and name and passes the string to N0_2.b.
 */
package com.welrino.player.ui

import L.N0_2
import androidx.compose.runtime.Composer

internal class ReminderText(
    private val reminder: AppViewModel.Reminder
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        // The title and name are joined by a blank line, so title "Match" and name "Sports 1" give
        // "Match\n\nOn Sports 1".
        N0_2.b(
            reminder.title +
                "\n\nOn " +
                reminder.name, null, 0L, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
    }
}
