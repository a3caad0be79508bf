/*
 * Compose effect cleanup that releases the pane's ExoPlayer when the effect leaves composition.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PaneDisposable(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() = player.release()
}
