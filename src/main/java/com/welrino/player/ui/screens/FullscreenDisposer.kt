/*
 * Undoes fullscreen playback when the effect is disposed: it clears the forced orientation, lets
 * content fit the system windows again and shows the system bars.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Restores orientation and system bars when leaving the player. */
class FullscreenDisposer(
    private val activity: android.app.Activity,
) : DisposableEffectResult {

    override fun dispose() {
        val win = activity.window
            // SCREEN_ORIENTATION_UNSPECIFIED hands the choice of orientation back to the system.
            activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            WindowCompat.setDecorFitsSystemWindows(win, true)
        val barCtl = WindowInsetsControllerCompat(win, win.decorView)
        barCtl.show(WindowInsetsCompat.Type.systemBars())
    }
}
