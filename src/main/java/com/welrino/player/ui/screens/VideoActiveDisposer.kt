package com.welrino.player.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import com.welrino.player.player.PipController
import com.welrino.player.ui.components.VideoOnScreen

/** Clears the video-active flags when the player leaves the screen. */
class VideoActiveDisposer : DisposableEffectResult {

    /**
     * Both flags are reset together so neither still reports video once the player screen is gone.
     */
    override fun dispose() {
        PipController.INSTANCE.setVideoActive(false)
        VideoOnScreen.active.value = false
    }
}
