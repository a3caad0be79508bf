/*
 * Shows the payment step's buttons. One opens the stored payment link in another app, one asks the
 * view model to recheck access, and one returns to the "form" step. Only payUrl and the step
 * holder are shared with the other signup rows.
 */
package com.welrino.player.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.ui.AppViewModel

@OptIn(ExperimentalLayoutApi::class)
class SignupFormRow(
    private val context: Context,
    private val vm: AppViewModel,
    private val payUrlDelegate: MutableState<String>,
    private val stepDelegate: MutableState<String>,
) {
    @Composable
    fun FlowRowScope.Content() {
        SmallButton("Open on this device", true, true) { openPayUrl(this, context, payUrlDelegate) }
        SmallButton("I've paid, check") { recheckPayment(vm) }
        SmallButton("\u2039 Change plan") { showFormStep(stepDelegate) }
    }
    companion object {
        fun recheckPayment(vm: AppViewModel) { vm.recheckAccess() }
        fun showFormStep(step: MutableState<String>) { step.value = "form" }
        /**
         * Any throwable from parsing the link or starting the activity is caught and ignored, so
         * the tap then does nothing.
         */
        fun openPayUrl(scope: FlowRowScope, context: Context, payUrl: MutableState<String>) { try { context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(payUrl.value)).addFlags(268435456)) } catch (ignored: Throwable) { } }
    }
}
