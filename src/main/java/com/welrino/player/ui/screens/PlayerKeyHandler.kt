/*
 * Turns remote-control key presses on the player screen into writes to shared Compose state and
 * calls on the ExoPlayer, the NavController and the view model. All screen state comes in as state
 * holders from the constructor, so changes made here show up on the screen that owns them. Checks
 * run in a fixed priority order: the triple-OK gesture, the series credits prompt, the VOD up-next
 * prompt, the error or slow screen, then open overlays (diagnostics, tracks, menu, channel list),
 * and only then plain playback keys. Returning false leaves the key for other handlers.
 */
package com.welrino.player.ui.screens

import android.view.KeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import com.welrino.player.config.RemoteConfig
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

/**
 * Remote / D-pad key handling for the player screen. Returns true when the key
 * was consumed.
 */
internal class PlayerKeyHandler(
    private val channels: List<ChannelEntity>,
    private val index: MutableIntState,
    private val lastIndex: MutableIntState,
    private val player: ExoPlayer,
    private val vm: AppViewModel,
    private val nav: NavController,
    private val cfg: State<RemoteConfig>,
    private val barTick: MutableIntState,
    private val isLive: Boolean,
    private val isVod: Boolean,
    private val isSeries: Boolean,
    private val menuItems: List<String>,
    private val vodPlaying: MutableState<Boolean>,
    private val barVisible: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>,
    private val listOpen: MutableState<Boolean>,
    private val listSel: MutableIntState,
    private val menuSel: MutableIntState,
    private val renameOpen: MutableState<Boolean>,
    private val upNextSecs: MutableState<Int?>,
    private val creditsSecs: MutableState<Int?>,
    private val creditsDismissedFor: MutableIntState,
    private val noticeVisible: MutableState<Boolean>,
    private val noticeDismissed: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val showSlow: MutableState<Boolean>,
    private val vodPosMs: MutableLongState,
    private val keepPosMs: MutableLongState,
    private val showStartOver: MutableState<Boolean>,
    private val quality: State<Int>,
    private val bufferMode: State<String>,
    private val catchupOpen: MutableState<Boolean>,
    private val guideAddOpen: MutableState<Boolean>,
    private val diagOpen: MutableState<Boolean>,
    private val tracksOpen: MutableState<Boolean>,
    private val hiddenKeys: State<Set<String>>,
    private val okTimes: MutableState<List<Long>>,
) : (ComposeKeyEvent) -> Boolean {
    override fun invoke(event: ComposeKeyEvent): Boolean {
        val native = event.nativeKeyEvent
        // Only key-down events are handled; key-up and repeat-action events return false, so each
        // press acts once.
        if (native.action != KeyEvent.ACTION_DOWN) return false
        val k = native.keyCode
        // Pressing OK three times within 1.4s during live playback opens the add-to-guide dialog.
        if (isLive && !guideAddOpen.value && !renameOpen.value && !tracksOpen.value && !diagOpen.value && !listOpen.value &&
            (k == KeyEvent.KEYCODE_DPAD_CENTER || k == KeyEvent.KEYCODE_ENTER)) {
            val n = System.currentTimeMillis()
            // Appends the current time and keeps only presses newer than 1400 ms. Presses at 0,
            // 600 and 1300 ms keep all three and trigger the dialog. Presses at 0, 800 and 1500 ms
            // drop the first and leave two.
            okTimes.value = (okTimes.value + n).filter { n - it < 1400 }
            // Clearing the list stops a fourth quick press from triggering again. With fewer than
            // three presses the OK key falls through to the handling below.
            if (okTimes.value.size >= 3) { okTimes.value = emptyList(); menuOpen.value = false; barVisible.value = false; guideAddOpen.value = true; return true }
        }
        val upNext = upNextSecs.value
        val credits = creditsSecs.value
        // Keys other than BACK and OK fall through to the normal handling while the prompt is
        // shown.
        if (credits != null && isSeries && !menuOpen.value) {      // series credits prompt
            // Stores the current index in creditsDismissedFor along with hiding the prompt.
            if (k == KeyEvent.KEYCODE_BACK) { creditsSecs.value = null; creditsDismissedFor.value = index.value; return true }
            // Clears the saved resume position of the current item before moving to index + 1.
            if (k == KeyEvent.KEYCODE_ENTER || k == KeyEvent.KEYCODE_DPAD_CENTER) { creditsSecs.value = null; channels.getOrNull(index.value)?.let { vm.clearResume(it.streamUrl) }; goEpisode(isSeries, channels, index, upNextSecs, lastIndex, listSel, index.value + 1); return true }
        }
        if (upNext != null && isVod) {                          // VOD episode prompt
            if (k == KeyEvent.KEYCODE_BACK) { upNextSecs.value = null; return true }
            if (k == KeyEvent.KEYCODE_ENTER || k == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Picks the next index: the following item if there is one. At the end, a series
                // stays on the same index and other VOD wraps to 0. With 5 items at index 4, a
                // series stays at 4 and other VOD goes to 0.
                val ni = if (index.value < channels.lastIndex) index.value + 1 else if (isSeries) index.value else 0
                // Saving the old index in lastIndex lets REWIND or PREVIOUS return to it.
                upNextSecs.value = null; lastIndex.value = index.value; index.value = ni; return true
            }
        }
        // While an error or the slow-loading screen is up, only BACK does anything, and it leaves
        // the screen. All other keys go unhandled.
        if (error.value != null || showSlow.value) {
            if (k == KeyEvent.KEYCODE_BACK) { nav.popBackStack(); return true }
            return false
        }
        when {
            // Any other key is consumed without effect while diagnostics are open, because the
            // branch reaches the final return true. The tracks overlay below works the same way.
            diagOpen.value -> if (k == KeyEvent.KEYCODE_BACK || k == KeyEvent.KEYCODE_INFO) diagOpen.value = false
            tracksOpen.value -> if (k == KeyEvent.KEYCODE_BACK) tracksOpen.value = false
            menuOpen.value -> when (k) {
                // Menu selection is kept within 0..menuItems.lastIndex. Unlisted keys are still
                // consumed while the menu is open.
                KeyEvent.KEYCODE_DPAD_UP -> if (menuSel.value > 0) menuSel.value--
                KeyEvent.KEYCODE_DPAD_DOWN -> if (menuSel.value < menuItems.lastIndex) menuSel.value++
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> runMenu(menuItems, isVod, player, vm, channels, nav, keepPosMs, bufferMode, quality, menuSel, menuOpen, catchupOpen, index, guideAddOpen, renameOpen, vodPlaying, barTick, barVisible, isSeries, upNextSecs, lastIndex, listSel, showStartOver, vodPosMs, tracksOpen, hiddenKeys, menuSel.value)
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MENU -> menuOpen.value = false
            }
            // Unlike the menu, the channel list returns false for keys it does not handle.
            listOpen.value -> when (k) {
                KeyEvent.KEYCODE_DPAD_UP -> if (listSel.value > 0) listSel.value--
                KeyEvent.KEYCODE_DPAD_DOWN -> if (listSel.value < channels.lastIndex) listSel.value++
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> { goTo(channels, index, lastIndex, listSel.value); listOpen.value = false }
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> listOpen.value = false
                else -> return false
            }
            k == KeyEvent.KEYCODE_BACK -> {                     // leave the player
                // Any exception from stopping playback is swallowed, so leaving the screen still
                // happens.
                runCatching { player.playWhenReady = false; player.stop() }
                nav.popBackStack()
            }
            // INFO is consumed even when the diagnostics flag is off; it just opens nothing.
            k == KeyEvent.KEYCODE_INFO -> if (cfg.value.enabled("diagnostics")) diagOpen.value = true
            k == KeyEvent.KEYCODE_MENU -> { menuSel.value = 0; menuOpen.value = true }
            k == KeyEvent.KEYCODE_CAPTIONS -> tracksOpen.value = true
            // getOrNull skips the toggle if the index is out of range.
            k == KeyEvent.KEYCODE_BOOKMARK -> if (isLive) channels.getOrNull(index.value)?.let { vm.toggleFavorite(it); showBar(barTick, barVisible) }
            k == KeyEvent.KEYCODE_MEDIA_PLAY -> { player.playWhenReady = true; vodPlaying.value = true; showBar(barTick, barVisible) }
            k == KeyEvent.KEYCODE_MEDIA_PAUSE -> { player.playWhenReady = false; vodPlaying.value = false; showBar(barTick, barVisible) }
            // On live the player's playWhenReady is flipped directly, and vodPlaying is left
            // untouched.
            k == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> if (!isLive) togglePlayPause(player, vodPlaying, barTick, barVisible) else { player.playWhenReady = !player.playWhenReady; showBar(barTick, barVisible) }
            // On non-live, UP offers start-over when it is shown, otherwise opens the menu at the
            // top. On live, the first press only reveals the bar and a later press steps to the
            // previous channel, stopping at index 0.
            k == KeyEvent.KEYCODE_DPAD_UP -> when { !isLive -> if (showStartOver.value) startFromBeginning(channels, player, index, vm, showStartOver) else { menuSel.value = 0; menuOpen.value = true }
                !barVisible.value -> showBar(barTick, barVisible); index.value > 0 -> goTo(channels, index, lastIndex, index.value - 1) }
            k == KeyEvent.KEYCODE_DPAD_DOWN -> when { !isLive -> showBar(barTick, barVisible)
                // Mirrors UP: non-live only shows the bar. Live reveals the bar first, then steps
                // forward, stopping at the last channel.
                !barVisible.value -> showBar(barTick, barVisible); index.value < channels.lastIndex -> goTo(channels, index, lastIndex, index.value + 1) }
            // Seeks back 10 seconds on VOD; on live, LEFT opens the channel list instead.
            k == KeyEvent.KEYCODE_DPAD_LEFT -> { if (!isLive) seekByMs(player, vodPosMs, showStartOver, barTick, barVisible, -10_000) else listOpen.value = true }
            // On live, RIGHT is consumed without effect. FAST_FORWARD below behaves the same.
            k == KeyEvent.KEYCODE_DPAD_RIGHT -> { if (!isLive) seekByMs(player, vodPosMs, showStartOver, barTick, barVisible, 10_000) }
            // On live, previous/rewind jump back to the previously watched channel.
            k == KeyEvent.KEYCODE_MEDIA_REWIND -> if (isLive) goTo(channels, index, lastIndex, lastIndex.value) else seekByMs(player, vodPosMs, showStartOver, barTick, barVisible, -10_000)
            k == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> if (!isLive) seekByMs(player, vodPosMs, showStartOver, barTick, barVisible, 10_000)
            // PREVIOUS does nothing outside live but is still consumed.
            k == KeyEvent.KEYCODE_MEDIA_PREVIOUS -> if (isLive) goTo(channels, index, lastIndex, lastIndex.value)
            // CHANNEL_UP moves toward index 0 and CHANNEL_DOWN toward the end, each bounded by the
            // list size.
            k == KeyEvent.KEYCODE_CHANNEL_UP -> if (isLive && index.value > 0) goTo(channels, index, lastIndex, index.value - 1)
            k == KeyEvent.KEYCODE_CHANNEL_DOWN -> if (isLive && index.value < channels.lastIndex) goTo(channels, index, lastIndex, index.value + 1)
            // OK first dismisses a visible notice and marks it dismissed. Otherwise non-live
            // toggles play and pause. Live shows the bar when it is hidden, or opens the menu when
            // it is already showing.
            k == KeyEvent.KEYCODE_DPAD_CENTER || k == KeyEvent.KEYCODE_ENTER -> when {
                noticeVisible.value -> { noticeVisible.value = false; noticeDismissed.value = true }
                !isLive -> togglePlayPause(player, vodPlaying, barTick, barVisible)
                !barVisible.value || !isLive -> { showBar(barTick, barVisible) }
                else -> { menuSel.value = 0; menuOpen.value = true }
            }
            else -> return false
        }
        // Every branch that reaches here counts as consumed, including those that changed nothing.
        return true
    }
}
