/*
 * Runs a small state machine: the step string picks which block the Column shows, and the buttons
 * move on by writing a new step. The form values live in remembered states, created once each time
 * the screen enters composition. They are passed as holders to the helper row classes, and a keyed
 * effect runs for the current step. Step names must match exactly, because any unknown step falls
 * through to the customer view.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.RoomPicker
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import com.welrino.player.util.AccessGuard

/**
 * Self sign-up while the access check blocks this TV (shown by AccessBlockOverlay). Steps:
 * "choice" (a plan at the server's prices, or "already a customer"), "form" (contact details and
 * room), "pay" (the checkout link; access is polled until it opens) and "customer" (the device ID
 * to give the provider; activation is polled). The overlay closes by itself once access is granted.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ByoSignupScreen(model: AppViewModel, verdict: AccessGuard.Verdict) {
    val context = LocalContext.current
    // The device ID is read once and reused across recompositions, both in the customer step and
    // by the step effect.
    val mac = remember { model.deviceMac() }
    val step = remember { mutableStateOf("choice") }
    val busy = remember { mutableStateOf(false) }
    // Starts with no message. A null or blank error hides the red line, and each field edit resets
    // it.
    val error = remember { mutableStateOf<String?>("") }
    val room = remember { mutableStateOf("") }
    // The server may already know the contact details from an earlier attempt.
    val name = remember { mutableStateOf(verdict.name) }
    val phone = remember { mutableStateOf(verdict.phone) }
    val email = remember { mutableStateOf(verdict.email) }
    // Defaults to monthly until a plan choice overwrites it.
    val plan = remember { mutableStateOf("monthly") }
    val payUrl = remember { mutableStateOf("") }

    // Keyed on the step, so changing the step cancels the running effect and starts a new one; the
    // effect gets the coroutine scope as its argument.
    LaunchedEffect(step.value) { SignupStepEffect(model, mac, step)(this) }

    Column(
        Modifier.widthIn(max = 680.dp).fillMaxWidth().verticalScroll(rememberScrollState()).padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Welcome to WelriNo", color = brandWhite, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text(verdict.message, color = brandMuted, fontSize = 15.sp)
        when (step.value) {
            "choice" -> {
                // Prices and the trial length come straight from the verdict; with monthly 5 the
                // first choice reads "Monthly — $5 / month", where the escaped dollar is a literal
                // sign placed before the template.
                Text("Start with a ${verdict.trialDays}-day free trial, then:", color = brandWhite, fontSize = 17.sp)
                BigChoice("Monthly \u2014 \$${verdict.monthly} / month", "\uD83D\uDCC5") { onPlanSelected(plan, step, "monthly") }
                BigChoice("Yearly \u2014 \$${verdict.yearly} / year", "\uD83D\uDDD3") { onPlanSelected(plan, step, "yearly") }
                BigChoice("Lifetime \u2014 \$${verdict.lifetime} once", "\u267E\uFE0F") { onPlanSelected(plan, step, "lifetime") }
                // This choice skips the form and leaves plan unchanged.
                BigChoice("I'm already a customer", "\uD83D\uDC64") { step.value = "customer" }
            }
            "form" -> {
                Text("Your details", color = brandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                SignupField(name, "Full name", KeyboardType.Text, error)
                SignupField(phone, "Phone number", KeyboardType.Phone, error)
                SignupField(email, "Email address", KeyboardType.Email, error)
                // The room starts with no choice, so no chip is highlighted until one is picked.
                RoomPicker(room.value, { onRoomSaved(room, it) })
                // error.value is nullable, so orEmpty hands the Text a non-null string.
                if (!error.value.isNullOrBlank()) Text(error.value.orEmpty(), color = brandRed, fontSize = 14.sp)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The row gets the live state holders rather than their values, so anything it
                    // writes shows up here on the next recomposition.
                    with(SignupChoiceRow(model, context, step, busy, error, room, name, phone, email, plan, payUrl)) { Content() }
                }
            }
            "pay" -> {
                Text("Finish your payment", color = brandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text("Open this link on your phone or computer:", color = brandMuted, fontSize = 14.sp)
                // The checkout link is shown as plain text so it can be typed on another device.
                Text(payUrl.value, color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(brandSurface).padding(12.dp))
                Text("This TV unlocks as soon as the payment goes through.", color = brandMuted, fontSize = 14.sp)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    with(SignupFormRow(context, model, payUrl, step)) { Content() }
                }
            }
            else -> {
                Text("Already a customer?", color = brandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text("Give your provider this device ID:", color = brandMuted, fontSize = 14.sp)
                Text(mac, color = brandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                Text("This TV unlocks as soon as your provider adds it.", color = brandMuted, fontSize = 14.sp)
                FlowRow {
                    // primary is true here, so Back is drawn in the brand colour; it does not take
                    // focus on entry.
                    SmallButton("\u2039 Back", true) { SignupChoiceRow.showChoiceStep(step) }
                }
            }
        }
    }
}

/**
 * Both writes happen in one click handler, so the form step composes with the chosen plan already
 * set.
 */
private fun onPlanSelected(plan: MutableState<String>, step: MutableState<String>, chosen: String) {
    plan.value = chosen
    step.value = "form"
}

private fun onRoomSaved(room: MutableState<String>, chosen: String) {
    room.value = chosen
}

/** Every edit clears the error, as a new attempt is on its way. */
@Composable
private fun SignupField(state: MutableState<String>, label: String, type: KeyboardType, error: MutableState<String?>) {
    // singleLine stops the Enter key from adding a newline; the keyboard type only changes which
    // soft keyboard appears.
    TextField(
        state.value, { state.value = it; error.value = "" },
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = type),
        singleLine = true, modifier = Modifier.fillMaxWidth(),
    )
}

/** A wide row button of the choice step. */
@Composable
private fun BigChoice(title: String, icon: String, onClick: () -> Unit) {
    // onFocusChanged sits before clickable so it reports the row's own focus, which swaps both the
    // fill and the ring colour.
    var focused by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(if (focused) brandSurface2 else brandSurface)
            .border(2.dp, if (focused) focusRing else Color.Transparent, RoundedCornerShape(12.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(icon, fontSize = 22.sp)
        Text(title, Modifier.padding(start = 14.dp), color = brandWhite, fontSize = 17.sp, fontWeight = FontWeight.Medium)
    }
}

/** A step's button: [primary] in the brand colour; [takeFocus] puts the D-pad focus on it. */
@Composable
internal fun SmallButton(label: String, primary: Boolean = false, takeFocus: Boolean = false, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val focus = remember { FocusRequester() }
    // The effect is keyed on Unit, so it runs once when the button enters composition with
    // takeFocus set. runCatching swallows any failure of requestFocus, such as the requester not
    // being attached yet.
    if (takeFocus) LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    // The border has a 20 dp corner and is drawn transparent unless the button is focused.
    Button(
        onClick = onClick,
        modifier = Modifier.focusRequester(focus).onFocusChanged { focused = it.isFocused }
            .border(2.dp, if (focused) focusRing else Color.Transparent, RoundedCornerShape(20.dp)),
        colors = ButtonDefaults.buttonColors(containerColor = if (primary) brandRed else brandSurface2, contentColor = brandWhite),
    ) { Text(label, fontSize = 14.sp) }
}
