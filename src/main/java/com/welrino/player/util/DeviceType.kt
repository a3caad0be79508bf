/*
 * Classifies the device at runtime: low RAM from the platform flag or a total-memory ceiling, and
 * TV from UI mode or leanback/television features. The composables build on isTvDevice, and phone
 * versus tablet splits non-TV devices at smallestScreenWidthDp 600.
 */
package com.welrino.player.util

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

fun isLowRamDevice(context: Context): Boolean {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
    val mem = ActivityManager.MemoryInfo()
    runCatching { am.getMemoryInfo(mem) }

    val isLowRamDeviceFromAndroid = runCatching {
        am.isLowRamDevice
    }.getOrDefault(false)

    // If getMemoryInfo failed, totalMem stays 0 and falls outside the range, so only the platform
    // flag decides; for example, 2_000_000_000 bytes counts as low RAM and 3_000_000_000 does not.
    val ramFallback = mem.totalMem in 1..2_400_000_000L

    return isLowRamDeviceFromAndroid || ramFallback
}

fun isTvDevice(context: Context): Boolean {
    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) return true

    val pm = context.packageManager
    return pm.hasSystemFeature("android.software.leanback") ||
        pm.hasSystemFeature("android.hardware.type.television")
}

/** Телефон: не ТВ и ширина <600dp. */
@Composable
fun rememberIsPhone(): Boolean {
    val isTv = rememberIsTv()
    val cfg = LocalConfiguration.current
    return !isTv && cfg.smallestScreenWidthDp < 600
}

/** Планшет: не ТВ и ширина >=600dp. */
@Composable
fun rememberIsTablet(): Boolean {
    val isTv = rememberIsTv()
    val cfg = LocalConfiguration.current
    return !isTv && cfg.smallestScreenWidthDp >= 600
}

@Composable
fun rememberIsTv(): Boolean {
    val context = LocalContext.current
    // With no keys, remember runs isTvDevice once and keeps the result for as long as this call
    // site stays in the composition.
    return remember { isTvDevice(context) }
}
