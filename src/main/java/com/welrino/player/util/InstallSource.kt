package com.welrino.player.util

import android.content.Context
import android.os.Build

/**
 * Where this install came from and what it runs on, read once at app start. All three strings
 * go to the servers (access check and check-in); they stay "" until [init] has run.
 */
object InstallSource {
    /** Package name of the installer, "" when none is recorded (adb, file manager…). */
    @Volatile var installer: String = ""
        private set

    /** "play", "amazon" or "sideload", from [installer]. */
    @Volatile var source: String = ""
        private set

    /** "firetv", "tv" or "phone". */
    @Volatile var platform: String = ""
        private set

    fun init(ctx: Context) {
        val pm = ctx.packageManager
        installer = runCatching {
            if (Build.VERSION.SDK_INT >= 30) pm.getInstallSourceInfo(ctx.packageName).installingPackageName
            else @Suppress("DEPRECATION") pm.getInstallerPackageName(ctx.packageName)
        }.getOrNull() ?: ""
        source = when (installer) {
            "com.android.vending" -> "play"
            "com.amazon.venezia" -> "amazon"
            else -> "sideload"
        }
        // Same Fire TV test as the contact form's device label.
        val mfr = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        platform = when {
            mfr.contains("Amazon", true) || model.contains("AFT", true) -> "firetv"
            isTvDevice(ctx) -> "tv"
            else -> "phone"
        }
    }
}
