package com.welrino.player.ui.theme

import L.H_2
import L.V_2

import N.b_2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

// Brand palette.
val BrandRed = Color(0xFFE11D2A)
val BrandBg = Color(0xFF000000)
val BrandSurface = Color(0xFF15151C)
val BrandSurface2 = Color(0xFF20202C)
val BrandWhite = Color(0xFFFFFFFF)
val BrandMuted = Color(0xFF9AA0AA)
val FocusRing = Color(0xFFFFD24A)

// Notice severity colours: info / warning / urgent.
val NoticeInfo = Color(0xFF2563EB)
val NoticeWarning = Color(0xFFD97706)
val NoticeUrgent = Color(0xFFE11D2A)

// Accent names that accentColor maps to a colour.
val AccentChoices = listOf("RED", "BLUE", "GREEN", "PURPLE", "ORANGE", "TEAL")

fun accentColor(name: String): Color = when (name) {
    "BLUE" -> Color(0xFF2563EB)
    "GREEN" -> Color(0xFF16A34A)
    "PURPLE" -> Color(0xFF7C3AED)
    "ORANGE" -> Color(0xFFEA580C)
    "TEAL" -> Color(0xFF0D9488)
    else -> BrandRed
}

private val WelriNoColors = H_2(
    BrandRed, BrandWhite, b_2.n, b_2.g, b_2.c, FocusRing,
    b_2.h, b_2.p, b_2.i, b_2.x, b_2.j, b_2.y, b_2.k,
    BrandBg, BrandWhite, BrandSurface, BrandWhite, BrandSurface2, BrandMuted,
    BrandRed, b_2.d, b_2.b, BrandRed, b_2.e, b_2.a, b_2.f,
    b_2.l, b_2.m, b_2.o, b_2.q, b_2.w, b_2.r, b_2.s, b_2.t, b_2.u, b_2.v,
)

@Composable
fun WelriNoTheme(content: @Composable () -> Unit) {
    // uiMode is read but not used.
    @Suppress("UNUSED_VARIABLE")
    val mode = LocalConfiguration.current.uiMode
    V_2(WelriNoColors, null, null, content)
}
