/*
 * Builds a click handler that starts catch-up playback of one program and then closes the catch-up
 * dialog.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel

private fun CatchupPlayAction(
    entity: ChannelEntity?,
    now: Long,
    program: WelriNoCatalog.CatchupProgram,
    model: AppViewModel,
    catchupOpen: MutableState<Boolean>,
): () -> Unit {
    fun play() {
        if (entity != null) {
            // If the program started 90 minutes ago, then 5,400,000 ms gives an offset of 90. A
            // start that is not yet a minute old gives 1. The length is clamped to 5..600 minutes.
            val offMin = ((now - program.startMs) / 60_000L).toInt()
            model.playCatchup(
                entity,
                if (offMin < 1) 1 else offMin,
                ((program.stopMs - program.startMs) / 60_000L).toInt().coerceIn(5, 600),
                program.title,
            )
        }
        catchupOpen.value = false
    }
    return ::play
}
