/*
 * Renders the activation screen and drives a repeating status check through the view model. A
 * local check function sets a busy flag and asks the view model about this device's MAC. Its
 * callback records whether activation is still pending and navigates to browse once the device is
 * activated. The two remembered flags are the only state shared between the polling loop, the
 * manual button and the status row.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import com.welrino.player.util.DeviceId
import kotlinx.coroutines.delay

/** Shows this device's MAC + key and polls until a playlist is assigned to it, at which point
 *  the screen advances to Browse. The "Check now" button also re-checks on demand. */
@Composable
fun MacActivationScreen(vm: AppViewModel, nav: NavController) {
    val ctx = LocalContext.current
    // remember keeps the MAC and key from being re-read on every recomposition, so they stay fixed
    // while this screen is composed.
    val mac = remember { DeviceId.mac(ctx) }
    val key = remember { DeviceId.deviceKey(ctx) }
    // Starts true so the spinner shows before the first reply arrives.
    var waiting by remember { mutableStateOf(true) }
    // True from the moment a request is sent until its callback runs; while true it disables the
    // button and swaps the button's label.
    var checking by remember { mutableStateOf(false) }

    fun check() {
        checking = true
        vm.checkActivation(mac) { activated, pending ->
            checking = false
            waiting = pending
            // popUpTo("home") clears the back stack above home, so pressing Back from browse lands
            // on home rather than returning here.
            if (activated) nav.navigate("browse") { popUpTo("home") }
        }
    }

    // First check on entry, then keep polling so the seller can flip the customer on
    // server-side without the customer touching anything.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the loop starts once on entry and is cancelled when the screen leaves
        // composition, which also stops polling after navigation. A delay of 8000 ms gives one
        // check every 8 seconds.
        while (true) { check(); delay(8000) }
    }

    Column(Modifier.fillMaxSize().padding(28.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Activate this device", color = brandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text("Give your seller the Device ID below. Your channels turn on here automatically the moment they activate you — just leave this screen on.",
            color = brandMuted, fontSize = 14.sp, modifier = Modifier.padding(top = 6.dp, bottom = 22.dp))

        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(brandSurface).padding(22.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("YOUR DEVICE MAC", color = brandMuted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(mac, color = focusRing, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 6.dp, bottom = 6.dp))
            Text("DEVICE KEY", color = brandMuted, fontSize = 12.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 10.dp))
            Text(key, color = brandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        }

        Row(Modifier.padding(top = 22.dp), verticalAlignment = Alignment.CenterVertically) {
            // waiting mirrors the pending flag of the latest reply. A reply that is neither
            // pending nor activated shows the static message instead.
            if (waiting) {
                CircularProgressIndicator(modifier = Modifier.padding(end = 12.dp), color = brandRed, strokeWidth = 3.dp)
                Text("Waiting for PlayDesk to activate…", color = brandMuted)
            } else {
                Text("Not activated yet — your seller assigns your playlist.", color = brandMuted)
            }
        }

        // Manual checks run alongside the timer and do not reset its 8-second wait.
        Button(onClick = { check() }, enabled = !checking, modifier = Modifier.padding(top = 18.dp).fillMaxWidth()) {
            Text(if (checking) "Checking…" else "Check now")
        }
    }
}
