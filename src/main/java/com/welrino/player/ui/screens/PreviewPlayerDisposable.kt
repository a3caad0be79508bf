/*
 * Releases the given ExoPlayer when its DisposableEffect leaves composition or restarts.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PreviewPlayerDisposable(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() = player.release()
}
