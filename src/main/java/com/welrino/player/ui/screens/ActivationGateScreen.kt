/*
 * Draws a full-screen activation prompt that shows two caller-supplied values, the device ID and
 * the key, in a rounded panel, with one button that calls the caller's onRecheck. The screen keeps
 * no state of its own, so whatever a tap leads to, including leaving this screen, is decided by
 * the caller. GateButton is a private pill-shaped button whose focused flag, set by
 * onFocusChanged, drives its scale, fill color and border. This lets the selected button stand out
 * when focus is moved with keys rather than touch.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/**
 * Shown while the device is not activated. Displays the device ID and key
 * so the provider can register this TV, then re-checks on tap.
 */
@Composable
fun ActivationGateScreen(deviceMac: String, deviceKey: String, onRecheck: () -> Unit) {
    // A local gray for secondary text rather than a theme color; changing it affects the intro
    // text, both labels and the help line together.
    val muted = Color(0xFF9AA0A6)
    // The outer Box centers the column on screen, and widthIn caps the column at 580dp, so text
    // wraps on wide displays while narrower screens use their full width minus the padding.
    Box(
        Modifier.fillMaxSize().background(brandBg).padding(28.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.widthIn(max = 580.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Two separate Texts inside a Column, so the two words stack on two lines, the second
            // in the accent red.
            Text("My", color = brandWhite, fontSize = 40.sp, fontWeight = FontWeight.Medium)
            Text("TeeV", color = brandRed, fontSize = 40.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.height(20.dp))
            Text("Activate this device", color = brandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))
            Text(
                "This TV isn't activated yet. Give the code below to your WelriNo provider to turn it on, then press Check Again.",
                color = muted, fontSize = 15.sp, textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(24.dp))
            // The panel stretches to the column width, at most 580dp, and clip comes before
            // background so the fill follows the 14dp rounded corners.
            Box(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(brandSurface2).padding(20.dp)
            ) {
                Column(
                    Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("DEVICE ID", color = muted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    // The ID and key are shown exactly as passed, and because no maxLines is set a
                    // long value wraps inside the panel instead of being cut off.
                    Text(deviceMac, color = brandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(12.dp))
                    Text("KEY", color = muted, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    Text(deviceKey, color = brandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.height(26.dp))
            // This is the only clickable element on the screen, so onRecheck is the only user
            // action it reports.
            GateButton("Check Again", onRecheck)
            Spacer(Modifier.height(16.dp))
            Text("Need help? help@support.example", color = muted, fontSize = 13.sp)
        }
    }
}

@Composable
private fun GateButton(text: String, onClick: () -> Unit) {
    // The flag starts false and changes only through onFocusChanged, so the highlight appears only
    // once the clickable below really holds focus; remember keeps the value across the
    // recompositions its own changes trigger.
    var focused by remember { mutableStateOf(false) }
    // onFocusChanged comes before clickable so it sees the clickable's focus, which takes the OK key.
    // Scale precedes clip and background, so the whole pill grows 6%. Padding comes last, so the
    // clickable area includes it.
    Box(
        Modifier.onFocusChanged { focused = it.isFocused }
            .scale(if (focused) 1.06f else 1f)
            .clip(RoundedCornerShape(24.dp))
            .background(if (focused) brandRed else brandSurface2)
            .then(if (focused) Modifier.border(4.dp, focusRing, RoundedCornerShape(24.dp)) else Modifier)
            .clickable { onClick() }
            .padding(horizontal = 30.dp, vertical = 13.dp)
    ) {
        Text(text, color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
