package com.welrino.player.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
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

// Lower-case names the screens import (own JVM getter names, else they clash with the capitalised ones).
@get:JvmName("brandRed") val brandRed = BrandRed
@get:JvmName("brandBg") val brandBg = BrandBg
@get:JvmName("brandSurface") val brandSurface = BrandSurface
@get:JvmName("brandSurface2") val brandSurface2 = BrandSurface2
@get:JvmName("brandWhite") val brandWhite = BrandWhite
@get:JvmName("brandMuted") val brandMuted = BrandMuted
@get:JvmName("focusRing") val focusRing = FocusRing
@get:JvmName("noticeInfo") val noticeInfo = NoticeInfo
@get:JvmName("noticeWarning") val noticeWarning = NoticeWarning
@get:JvmName("noticeUrgent") val noticeUrgent = NoticeUrgent
// Search-history chips: the raised surface chips use elsewhere.
val brandCard = BrandSurface2
// The palette's green (accent "GREEN").
val BrandGreen = Color(0xFF16A34A)

// Accent names that accentColor maps to a colour.
val AccentChoices = listOf("RED", "BLUE", "GREEN", "PURPLE", "ORANGE", "TEAL")
@get:JvmName("accentChoices") val accentChoices = AccentChoices

fun accentColor(name: String): Color = when (name) {
    "BLUE" -> Color(0xFF2563EB)
    "GREEN" -> Color(0xFF16A34A)
    "PURPLE" -> Color(0xFF7C3AED)
    "ORANGE" -> Color(0xFFEA580C)
    "TEAL" -> Color(0xFF0D9488)
    else -> BrandRed
}

private val WelriNoColors = darkColorScheme(
    primary = BrandRed, onPrimary = BrandWhite, secondary = FocusRing,
    background = BrandBg, onBackground = BrandWhite, surface = BrandSurface, onSurface = BrandWhite,
    surfaceVariant = BrandSurface2, onSurfaceVariant = BrandMuted, surfaceTint = BrandRed, error = BrandRed,
)

@Composable
fun WelriNoTheme(content: @Composable () -> Unit) {
    // uiMode is read but not used.
    @Suppress("UNUSED_VARIABLE")
    val mode = LocalConfiguration.current.uiMode
    MaterialTheme(colorScheme = WelriNoColors, content = content)
}
