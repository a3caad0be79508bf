/*
 * Shows a login form that keeps the username, password and busy flag in remembered local state and
 * sends them to the view model's loginWelriNo. On success it navigates to "browse". A text button
 * offers a route to "activate" instead. The busy flag is raised before the call and lowered in its
 * callback, so the button stays disabled while a request is pending.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.welrino.player.R
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

/** Direct backend login with a username and password. */
@Composable
fun WelriNoLoginScreen(vm: AppViewModel, nav: NavHostController) {
    var user by remember { mutableStateOf("") }
    var pass by remember { mutableStateOf("") }
    // Guards against double submission: it goes true on click and false only when loginWelriNo
    // calls back, whether or not the login succeeded.
    var busy by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(28.dp), Arrangement.Top, Alignment.CenterHorizontally) {
        Image(painterResource(R.drawable.welrino_wordmark), contentDescription = "NIMBUS",
            modifier = Modifier.width(220.dp).height(147.dp))
        Text("Log in to Nimbus", fontSize = 24.sp, color = brandWhite,
            fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
        Text("Enter the username and password Nimbus gave you.", fontSize = 14.sp,
            color = brandMuted, modifier = Modifier.padding(top = 4.dp, bottom = 18.dp))
        TvEditField(user, { user = it }, Modifier.fillMaxWidth().padding(bottom = 12.dp), label = "Username")
        TvEditField(pass, { pass = it }, Modifier.fillMaxWidth().padding(bottom = 18.dp), label = "Password",
            isPassword = true)
        // On failure, ok is false, so the screen stays with both fields intact for another try. On
        // success, popUpTo("home") pops everything above "home", so pressing back from "browse"
        // lands on "home" rather than on this form. The button is enabled only when neither field
        // is blank, so input of only spaces, such as "  ", keeps it disabled.
        Button(onClick = {
            busy = true
            vm.loginWelriNo(user, pass) { ok -> busy = false; if (ok) nav.navigate("browse") { popUpTo("home") } }
        }, modifier = Modifier.fillMaxWidth(), enabled = !busy && user.isNotBlank() && pass.isNotBlank()) {
            Text(if (busy) "Logging in…" else "Log In")
        }
        // This navigates without popUpTo, so back from "activate" returns to this form.
        TextButton(onClick = { nav.navigate("activate") }, modifier = Modifier.padding(top = 8.dp)) { Text("Use device login") }
    }
}
