package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import com.welrino.player.ui.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SignupStepEffect(
    private val vm: AppViewModel,
    private val mac: String,
    private val stepDelegate: MutableState<String>,
) {
    /** Polls access while on the payment step, then activation while on the customer step. */
    suspend operator fun invoke(scope: CoroutineScope) {
        while (stepDelegate.value == "pay") {
            // Waits before each check, so the first poll comes five seconds in.
            delay(5_000)
            vm.recheckAccess()
        }
        // Runs only after "pay" ends; any other next step stops polling.
        while (stepDelegate.value == "customer") {
            delay(5_000)
            vm.checkActivation(mac) { _, _ -> /* no-op */ }
        }
    }
}
