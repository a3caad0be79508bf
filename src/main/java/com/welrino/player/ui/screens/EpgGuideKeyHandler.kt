/*
 * Turns remote-control key events on the guide screen into shared Compose state changes and
 * view-model calls. It returns true when it consumes a key and false to let the key pass on. An
 * open options menu swallows every key first. In the grid, OK is tracked across key-down, repeats
 * and key-up, so a hold opens the menu and a short press plays. All other keys act only on
 * key-down and branch on zone: zone 1 moves between a sort control and the category list, while
 * the grid moves the row and time cursor and runs colour-key shortcuts.
 */
package com.welrino.player.ui.screens

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_BOOKMARK
import android.view.KeyEvent.KEYCODE_CHANNEL_DOWN
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_GUIDE
import android.view.KeyEvent.KEYCODE_MENU
import android.view.KeyEvent.KEYCODE_PROG_BLUE
import android.view.KeyEvent.KEYCODE_PROG_GREEN
import android.view.KeyEvent.KEYCODE_PROG_RED
import android.view.KeyEvent.KEYCODE_PROG_YELLOW
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEvent
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.ui.AppViewModel

/**
 * Every constructor state holder is read and written directly, so each change here shows up in the
 * screen that owns that state.
 */
class EpgGuideKeyHandler(
    private val groups: List<String>,
    private val vm: AppViewModel,
    private val gridStartMs: Long,
    private val gridEndMs: Long,
    private val nav: NavController,
    private val optMenuOpen: MutableState<Boolean>,
    private val zone: MutableIntState,
    private val okConsumed: MutableState<Boolean>,
    private val optSel: MutableState<Int>,
    private val preview: ExoPlayer,
    private val channels: State<List<ChannelEntity>>,
    private val selectedRow: MutableState<Int>,
    private val catchupMap: State<Map<String, Int>>,
    private val cursorMs: MutableState<Long>,
    private val nowMs: State<Long>,
    private val guide: State<List<EpgProgramEntity>>,
    private val sortFocused: MutableState<Boolean>,
    private val catFocus: MutableIntState,
    private val sort: State<String>,
    private val adultLocked: Boolean,
    private val pendingGroup: MutableState<String?>,
    private val groupFilter: MutableState<String>,
    private val hideTarget: MutableState<ChannelEntity?>,
    private val addTarget: MutableState<ChannelEntity?>,
    private val masterOn: State<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean {
        val event = ev.nativeKeyEvent
        val key = event.keyCode
        // DPAD_CENTER or ENTER
        val isOk = key == KEYCODE_DPAD_CENTER || key == KEYCODE_ENTER
        // Keys cannot move the grid or sidebar while the menu is up.
        if (optMenuOpen.value) {
            return true
        }
        // In the grid, holding OK opens the options menu; a short press plays on release.
        if (isOk && zone.intValue != 1) {
            when (event.action) {
                // A first press clears the flag; auto-repeats from holding open the menu once.
                ACTION_DOWN -> if (event.repeatCount == 0) {
                    okConsumed.value = false
                } else if (!okConsumed.value) {
                    okConsumed.value = true
                    optSel.value = 0
                    optMenuOpen.value = true
                }

                // On key up it plays only if the hold did not already open the menu.
                ACTION_UP -> {
                    if (!okConsumed.value) {
                        playSelected(
                            preview,
                            vm,
                            nav,
                            channels,
                            selectedRow,
                            catchupMap,
                            cursorMs,
                            nowMs,
                            guide
                        )
                    }
                    // This runs only if the menu was closed at release. After a hold, the key-up
                    // is swallowed by the menu check, so okConsumed stays true until the next
                    // first press clears it.
                    okConsumed.value = false
                }
            }
            // Both down and up of OK are consumed in the grid, so no other handler sees them.
            return true
        }
        // Auto-repeats also arrive as key-down, so held arrows keep moving the row, cursor or
        // category focus.
        if (event.action != ACTION_DOWN) return false
        // Zone 1 is the category sidebar.
        if (zone.intValue == 1) {
            // OK's key-up then reaches the grid: marked consumed, it does not play the first row.
            if (isOk) okConsumed.value = true
            when (key) {
                // BACK returns focus to the grid and drops sort focus.
                KEYCODE_BACK -> {
                    zone.intValue = 0
                    sortFocused.value = false
                }

                // ENTER does the same as DPAD_RIGHT and DPAD_CENTER below: it changes the sort
                // when the sort control has focus and otherwise applies the focused category.
                KEYCODE_ENTER -> {
                    if (sortFocused.value) {
                        // The new sort is whatever nextSort returns for the current one.
                        vm.setGuideSort(nextSort(sort.value))
                    } else {
                        applyCategory(
                            groups,
                            catFocus,
                            adultLocked,
                            gridStartMs,
                            gridEndMs,
                            pendingGroup,
                            groupFilter,
                            selectedRow,
                            cursorMs,
                            zone
                        )
                    }
                }

                // The sort control sits above the first category, so UP at index 0 moves onto it.
                // UP does nothing once the sort control has focus.
                KEYCODE_DPAD_UP -> if (!sortFocused.value) {
                    if (catFocus.intValue > 0) {
                        catFocus.intValue = catFocus.intValue - 1
                    } else {
                        sortFocused.value = true
                    }
                }

                // DOWN from the sort control returns to the category at catFocus without changing
                // the index. With no groups, size - 1 is -1, so focus never moves.
                KEYCODE_DPAD_DOWN -> {
                    if (sortFocused.value) {
                        sortFocused.value = false
                    } else if (catFocus.intValue < groups.size - 1) {
                        catFocus.intValue = catFocus.intValue + 1
                    }
                }

                KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER -> {
                    if (sortFocused.value) {
                        vm.setGuideSort(nextSort(sort.value))
                    } else {
                        applyCategory(
                            groups,
                            catFocus,
                            adultLocked,
                            gridStartMs,
                            gridEndMs,
                            pendingGroup,
                            groupFilter,
                            selectedRow,
                            cursorMs,
                            zone
                        )
                    }
                }

                else -> return false
            }
            return true
        }
        when (key) {
            KEYCODE_DPAD_UP, KEYCODE_CHANNEL_UP -> {
                // The row stops at 0 and at the last channel. An empty channel list gives a bound
                // of -1, so DOWN never moves.
                if (selectedRow.value > 0) {
                    selectedRow.value = selectedRow.value - 1
                }
            }

            KEYCODE_DPAD_DOWN, KEYCODE_CHANNEL_DOWN -> {
                if (selectedRow.value < channels.value.size - 1) {
                    selectedRow.value = selectedRow.value + 1
                }
            }

            KEYCODE_DPAD_LEFT -> {
                // LEFT at the grid start opens the sidebar instead, with focus on the current
                // filter's group, or on index 0 if indexOf returns -1.
                if (cursorMs.value <= gridStartMs) {
                    catFocus.intValue =
                        groups.indexOf(groupFilter.value).let { if (it < 0) 0 else it }
                    sortFocused.value = false
                    zone.intValue = 1
                } else {
                    // The cursor steps back 30 minutes (1,800,000 ms), clamped to the start. A
                    // cursor 20 minutes past gridStartMs lands exactly on it, and the next LEFT
                    // opens the sidebar.
                    cursorMs.value =
                        (cursorMs.value - 30 * 60_000L).coerceAtLeast(gridStartMs)
                }
            }

            KEYCODE_DPAD_RIGHT -> {
                // The cursor is capped at gridEndMs - 1, so it stays inside the half-open range
                // from gridStartMs up to gridEndMs.
                cursorMs.value =
                    (cursorMs.value + 30 * 60_000L).coerceAtMost(gridEndMs - 1L)
            }

            KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> {
                playSelected(
                    preview,
                    vm,
                    nav,
                    channels,
                    selectedRow,
                    catchupMap,
                    cursorMs,
                    nowMs,
                    guide
                )
            }

            // MENU or GUIDE opens the sidebar from anywhere in the grid, with the same focus setup
            // as LEFT at the start edge.
            KEYCODE_MENU, KEYCODE_GUIDE -> {
                catFocus.intValue =
                    groups.indexOf(groupFilter.value).let { if (it < 0) 0 else it }
                sortFocused.value = false
                zone.intValue = 1
            }

            // getOrNull makes this do nothing when the row has no channel, as with an empty list.
            KEYCODE_BOOKMARK, KEYCODE_PROG_YELLOW -> {
                channels.value
                    .getOrNull(selectedRow.value)
                    ?.let { vm.toggleFavorite(it) }
            }

            // The red key does nothing unless masterOn is true. The network id is stored on the
            // view model before navigating and is null when no channel sits at the row.
            KEYCODE_PROG_RED -> {
                if (masterOn.value) {
                    vm.lineupFocusNetwork =
                        channels.value.getOrNull(selectedRow.value)?.networkId
                    nav.navigate("lineup")
                }
            }

            // BLUE and GREEN only store the selected channel in hideTarget or addTarget; nothing
            // else happens here.
            KEYCODE_PROG_BLUE -> channels.value
                .getOrNull(selectedRow.value)
                ?.let { hideTarget.value = it }

            KEYCODE_PROG_GREEN -> channels.value
                .getOrNull(selectedRow.value)
                ?.let { addTarget.value = it }

            else -> return false
        }
        // Every grid key that matched a branch is consumed.
        return true
    }
}
