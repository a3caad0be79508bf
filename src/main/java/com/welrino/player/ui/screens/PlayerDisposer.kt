/*
 * Tears playback down on dispose: it clears the watchdog and now-playing state, detaches the
 * screen listener, stops the player, then posts a PlayerReleaseRunnable holding the scope and
 * player to the main looper.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import com.welrino.player.util.NowPlaying
import com.welrino.player.util.PlaybackWatchdog

/** Tears the player down when the player screen leaves composition. */
class PlayerDisposer(
    private val disposeScope: DisposableEffectScope,
    private val player: ExoPlayer,
    private val listener: PlayerScreenListener,
    private val context: android.content.Context,
) : DisposableEffectResult {

    override fun dispose() {
        runCatching { PlaybackWatchdog.clear(context) }
        runCatching { NowPlaying.clear() }
        // The listener is removed before stopping, so the state change caused by stop does not
        // reach PlayerScreenListener.
        player.removeListener(listener)
        runCatching {
            player.playWhenReady = false
            player.stop()
        }
        // Finish the teardown on the next main-loop pass.
        Handler(Looper.getMainLooper()).post(PlayerReleaseRunnable(disposeScope, player))
    }
}
