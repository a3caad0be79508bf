/*
 * Wraps ExoPlayer.release as a Runnable for DisposableEffect cleanup, swallowing any exception
 * thrown while releasing the player.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

/** Releases the player, ignoring any failure. */
internal class PlayerReleaseRunnable(
    private val disposableEffect: DisposableEffectScope,
    private val player: ExoPlayer,
) : Runnable {
    override fun run() {
        runCatching {
            player.release()
        }
    }
}
