/*
 * Turns ExoPlayer callbacks into Compose state for the player screen. State changes record the
 * startup time on the first ready, count rebuffers after that and bump tick counters when a stream
 * ends. Errors either step the video quality down through the view model, treat a nearly finished
 * VOD as ended, show the error, or launch playerErrorBackupCheck for live streams. vodEndFired
 * holds the index whose end last fired, so endedTick rises at most once per index across both
 * paths.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Tracks playback state and reacts to player errors for the player screen. */
class PlayerScreenListener(
    private val isVod: Boolean,
    private val buffering: MutableState<Boolean>,
    private val startedOnce: MutableState<Boolean>,
    private val prepareAt: MutableLongState,
    private val startupMs: MutableLongState,
    private val showSlow: MutableState<Boolean>,
    private val rebufferCount: MutableIntState,
    private val liveEndedTick: MutableIntState,
    private val vodEndFired: MutableIntState,
    private val index: MutableIntState,
    private val endedTick: MutableIntState,
    private val vm: AppViewModel,
    private val altScope: CoroutineScope,
    private val player: ExoPlayer,
    private val autoQ: MutableState<Int>,
    private val quality: State<Int>,
    private val channels: List<ChannelEntity>,
    private val altList: MutableState<List<ChannelEntity>>,
    private val altIdx: MutableIntState,
    private val error: MutableState<String?>,
    private val altNote: MutableState<String?>,
    private val lastErrorText: MutableState<String?>,
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        // Buffering is true only in STATE_BUFFERING, and every other state clears it.
        buffering.value = state == Player.STATE_BUFFERING
        if (state == Player.STATE_READY) {
            if (!startedOnce.value) {
                // The startup time is measured from prepareAt; for example, prepared at 10_000 and
                // ready at 12_500 gives 2_500 ms.
                startupMs.longValue = System.currentTimeMillis() - prepareAt.longValue
                startedOnce.value = true
            }
            showSlow.value = false
        } else if (state == Player.STATE_BUFFERING && startedOnce.value) {
            // Only buffering after the first ready counts as a rebuffer, so the initial load is
            // not counted.
            rebufferCount.intValue = rebufferCount.intValue + 1
        } else if (state == Player.STATE_ENDED) {
            if (!isVod) {
                // Live streams tick on every end, with no per-index guard.
                liveEndedTick.intValue = liveEndedTick.intValue + 1
            } else if (vodEndFired.intValue != index.intValue) {
                // Recording the index first makes a later ENDED for the same item a no-op.
                vodEndFired.intValue = index.intValue
                endedTick.intValue = endedTick.intValue + 1
            }
        }
    }

    override fun onPlayerError(e: PlaybackException) {
        buffering.value = false
        // Decoder failures step the quality down, at most twice.
        if ((e.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED ||
                e.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES ||
                e.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED) &&
            autoQ.value < 2 && quality.value != 480
        ) {
            autoQ.value = autoQ.value + 1
            val target = when (quality.value) {
                // Auto (0) or 1080 drops to 720, and any other value except 480 drops to 480; for
                // example, 720 goes to 480.
                0, 1080 -> 720
                else -> 480
            }
            // Buffering is set again so the screen shows loading after the error cleared it above.
            buffering.value = true
            vm.setVideoQuality(target)
        } else {
            val reason = describeError(e)
            if (isVod) {
                // A VOD failing within its last three minutes counts as ended.
                val dur = player.duration
                val pos = player.currentPosition
                // The rule dur > 60_000 skips short or unknown durations; for example, with dur at
                // 3_600_000, any position from 3_420_000 on counts as ended.
                if (dur > 60_000 && pos >= dur - 180_000) {
                    if (vodEndFired.intValue != index.intValue) {
                        vodEndFired.intValue = index.intValue
                        endedTick.intValue = endedTick.intValue + 1
                    }
                } else {
                    error.value = reason
                    // The error code name is appended for the last-error text and the health
                    // report.
                    lastErrorText.value = "$reason [${e.errorCodeName}]"
                    runCatching { vm.reportHealth("error", "$reason [${e.errorCodeName}]", false) }
                }
            } else {
                // Live streams retry through the alternatives in a coroutine.
                buffering.value = true
                // The retry runs in altScope, so this callback returns at once.
                altScope.launch {
                    playerErrorBackupCheck(reason, e, isVod, channels, vm, index, altList, altIdx, error, buffering,
                        showSlow, startedOnce, prepareAt, player, altNote, lastErrorText)
                }
            }
        }
    }
}
