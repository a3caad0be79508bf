/*
 * Passes x0_2.g a click handler that clears the pending reminder in the shared view model,
 * together with a fixed lambda taken from the AppRoot singletons.
 */
package com.welrino.player.ui

import L.x0_2
import androidx.compose.runtime.Composer

internal class ReminderDismissButton(
    private val vm: AppViewModel
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changed: Int) {
        x0_2.g(
            { onDismissReminderClick(vm) }, null, false, null, null, null, null, null, null,
            `ComposableSingletons$AppRootKt`.INSTANCE.`getLambda_2$app_directRelease`(), composer, 805306368, 510
        )
    }

    internal companion object {
        /**
         * The handler is kept in the companion so the click lambda captures only vm; it makes a
         * single call and does not navigate.
         */
        fun onDismissReminderClick(model: AppViewModel) {
            model.dismissReminderDue()
        }
    }
}
