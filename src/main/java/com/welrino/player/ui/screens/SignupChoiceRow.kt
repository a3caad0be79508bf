/*
 * Renders the Back and Continue buttons of a signup step and starts the signup request. All state
 * lives in MutableState holders owned by the caller, and the step is a plain string that selects
 * which step is shown. Back sets the step to "choice". Continue calls startSignup, which stores
 * the room, then hands the form values to vm.byoSignupStart. Its callback either shows an error or
 * saves the payment link and moves to "pay".
 */
package com.welrino.player.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.ui.AppViewModel

@OptIn(ExperimentalLayoutApi::class)
class SignupChoiceRow(
    private val vm: AppViewModel,
    private val context: Context,
    private val stepDelegate: MutableState<String>,
    private val busyDelegate: MutableState<Boolean>,
    private val errorDelegate: MutableState<String?>,
    private val roomDelegate: MutableState<String>,
    private val nameDelegate: MutableState<String>,
    private val phoneDelegate: MutableState<String>,
    private val emailDelegate: MutableState<String>,
    private val planDelegate: MutableState<String>,
    private val payUrlDelegate: MutableState<String>,
) {
    @Composable
    fun FlowRowScope.Content() {
        SmallButton("\u2039 Back") { showChoiceStep(stepDelegate) }
        // While busy the label changes, but the button can still be tapped; startSignup ignores
        // those taps.
        SmallButton(
            if (busyDelegate.value) "Please wait\u2026" else "Continue to secure payment \u203a",
            true,
        ) {
            startSignup(vm, stepDelegate, busyDelegate, errorDelegate, roomDelegate, nameDelegate, phoneDelegate, emailDelegate, context, planDelegate, payUrlDelegate)
        }
    }
    companion object {
        /** Starts the signup and, on success, moves to the payment step with the returned link. */
        fun startSignup(vm: AppViewModel, step: MutableState<String>, busy: MutableState<Boolean>, error: MutableState<String?>, room: MutableState<String>, name: MutableState<String>, phone: MutableState<String>, email: MutableState<String>, context: Context, plan: MutableState<String>, payUrl: MutableState<String>) {
            // Only the callback clears busy, so repeated taps during a request cannot start a
            // second signup.
            if (busy.value) return
            busy.value = true
            // Replaces any earlier message with an empty string before the new attempt.
            error.value = ""
            // The room is saved before the request, so it stays saved even if signup fails.
            vm.saveRoom(room.value)
            vm.byoSignupStart(
                name.value,
                phone.value,
                email.value,
                plan.value,
            ) { url, err ->
                if (url == null) { busy.value = false
                    // A null url counts as failure; if err is also null, this fallback message is
                    // shown.
                    error.value = err ?: "Please try again."
                }
                else { busy.value = false
                    // The link is stored before the step changes, so the "pay" step reads the new
                    // link and not an old one.
                    payUrl.value = url
                    step.value = "pay"
                }
            }
        }
        fun showChoiceStep(step: MutableState<String>) { step.value = "choice" }
    }
}
