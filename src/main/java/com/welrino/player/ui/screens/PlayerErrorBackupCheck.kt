/*
 * Handles a playback failure by first trying switchToBackup with the shared player and screen
 * state. The error is shown, stored and reported only when no switch happened, and an exception
 * thrown inside switchToBackup counts as no switch.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

/** Tries a backup source; if none is used, shows the playback error and reports it. */
internal suspend fun playerErrorBackupCheck(
    m: String,
    e: PlaybackException,
    isVod: Boolean,
    channels: List<ChannelEntity>,
    vm: AppViewModel,
    index: MutableIntState,
    altList: MutableState<List<ChannelEntity>>,
    altIdx: MutableIntState,
    error: MutableState<String?>,
    buffering: MutableState<Boolean>,
    showSlow: MutableState<Boolean>,
    startedOnce: MutableState<Boolean>,
    prepareAt: MutableLongState,
    player: ExoPlayer,
    altNote: MutableState<String?>,
    lastErrorText: MutableState<String?>,
) {
    // runCatching turns a throwing switchToBackup into false, so a crash in the backup path still
    // ends in the error display.
    val switched = runCatching {
        switchToBackup(
            isVod, channels, vm, index, altList, altIdx, error, buffering,
            showSlow, startedOnce, prepareAt, player, altNote
        )
    }.getOrDefault(false)
    if (switched == false) {
        // Buffering is cleared before the message is set, so the screen leaves its loading state
        // when the error appears.
        setBuffering(buffering, false)
        setError(error, m)
        // The stored text adds the exception's code name, for example "Stream failed
        // [ERROR_CODE_IO_NETWORK_CONNECTION_FAILED]".
        setLastErrorText(lastErrorText, m + " [" + e.errorCodeName + "]")
        // Wrapped so a failure while reporting cannot escape this suspend function after the error
        // is already shown.
        runCatching { vm.reportHealth("error", m + " [" + e.errorCodeName + "]", false) }
    }
}
