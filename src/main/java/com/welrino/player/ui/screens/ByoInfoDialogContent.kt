/*
 * Renders a scrollable contact form whose field values live in MutableState holders owned by the
 * caller, so the caller can read them back at any time. The validity flags valid, phoneOk and
 * emailOk are also computed by the caller. This code only reads them to decide whether to submit
 * or to say what is missing. Every text edit clears error, so an old message goes away as soon as
 * the user types. The onSubmit callback must call its done callback to clear busy; until it does,
 * the button stays disabled and shows a sending label.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.components.RoomPicker
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandWhite

/** Card body of the BYO contact-info dialog: collects name, phone, email, location and room,
 * validates them and hands them to [onSubmit], showing any error below the fields. */
@Composable
internal fun ColumnScope.ByoInfoDialogContent(
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    phone: MutableState<String>,
    email: MutableState<String>,
    location: MutableState<String>,
    room: MutableState<String>,
    valid: Boolean,
    phoneOk: Boolean,
    emailOk: Boolean,
    onSubmit: (name: String, phone: String, email: String, location: String, roomId: String, done: (Boolean) -> Unit) -> Unit,
    error: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    // verticalScroll comes before padding, so the padding scrolls with the content, and the lower
    // fields and the button stay reachable on a short screen.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(24.dp).fillMaxWidth()) {
        Text("Keep your service active", color = brandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            "Please give us your contact details so we can keep your WelriNo service running and reach you about your account. This is required to continue.",
            color = brandMuted, fontSize = 14.sp,
        )
        Spacer(Modifier.height(18.dp))
        // Each text field's change lambda stores the new text and also resets error to empty,
        // which hides the error block further down.
        TextField(firstName.value, { firstName.value = it; error.value = "" },
            label = { Text("First name") },
            singleLine = true, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(12.dp))
        TextField(lastName.value, { lastName.value = it; error.value = "" },
            label = { Text("Last name") },
            singleLine = true, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(12.dp))
        TextField(phone.value, { phone.value = it; error.value = "" },
            label = { Text("Phone number") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(12.dp))
        TextField(email.value, { email.value = it; error.value = "" },
            label = { Text("Email address") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(12.dp))
        TextField(location.value, { location.value = it; error.value = "" },
            label = { Text("Location (city / state)") },
            placeholder = { Text("City, State") },
            singleLine = true, modifier = Modifier.fillMaxWidth())
        Spacer(Modifier.height(14.dp))
        // Unlike the text fields, picking a room does not clear error.
        RoomPicker(room.value, { room.value = it })
        // isNotBlank means an error made only of whitespace is treated as no error and takes no
        // space.
        if (error.value.isNotBlank()) {
            Spacer(Modifier.height(10.dp))
            Text(error.value, color = brandRed, fontSize = 13.sp)
        }
        Spacer(Modifier.height(20.dp))
        // onClick returns early while busy, as a second guard alongside enabled. On submit, the
        // first and last names are trimmed, empty parts are dropped and the rest are joined with a
        // space. For example, first " Ann " and last "" give "Ann", and "Ann" with "Lee" gives
        // "Ann Lee". Phone, email, location and room are passed as typed, without trimming.
        Button(
            onClick = {
                if (busy.value) return@Button
                if (!valid) {
                    val missing = buildList {
                        // Only the first name is checked. Last name never blocks submission.
                        if (firstName.value.trim().isEmpty()) add("your name")
                        if (!phoneOk) add("a phone number")
                        if (!emailOk) add("an email address")
                    }
                    // For example, a blank first name with phoneOk false and emailOk true gives
                    // "Please add your name, a phone number."
                    error.value = missing.joinToString(", ", prefix = "Please add ", postfix = ".")
                    return@Button
                }
                busy.value = true
                error.value = ""
                onSubmit(
                    listOf(firstName.value.trim(), lastName.value.trim())
                        .filter { it.isNotEmpty() }.joinToString(" "),
                    phone.value, email.value, location.value, room.value,
                ) { ok ->
                    busy.value = false
                    // done(true) only clears busy and leaves the fields as they are. done(false)
                    // also shows a retry message, which the next text edit clears.
                    if (!ok) error.value = "Could not send. Check your connection and try again."
                }
            },
            enabled = !busy.value,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = brandRed, contentColor = brandWhite),
        ) { Text(if (busy.value) "Sending…" else "Submit", fontWeight = FontWeight.Bold) }
    }
}
