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

class EpgGuideKeyHandler(
    private val groups: List<String>,
    private val vm: AppViewModel,
    private val gridStartMs: Long,
    private val gridEndMs: Long,
    private val nav: NavController,
    private val optMenuOpenDelegate: MutableState<Boolean>,
    private val zoneDelegate: MutableIntState,
    private val okConsumedDelegate: MutableState<Boolean>,
    private val optSelDelegate: MutableState<Int>,
    private val preview: ExoPlayer,
    private val channelsDelegate: State<List<ChannelEntity>>,
    private val selectedRowDelegate: MutableState<Int>,
    private val catchupMapDelegate: State<Map<String, Int>>,
    private val cursorMsDelegate: MutableState<Long>,
    private val nowMsDelegate: State<Long>,
    private val guideDelegate: State<List<EpgProgramEntity>>,
    private val sortFocusedDelegate: MutableState<Boolean>,
    private val catFocusDelegate: MutableIntState,
    private val sortDelegate: State<String>,
    private val adultLocked: Boolean,
    private val pendingGroupDelegate: MutableState<String?>,
    private val groupFilterDelegate: MutableState<String>,
    private val hideTargetDelegate: MutableState<ChannelEntity?>,
    private val addTargetDelegate: MutableState<ChannelEntity?>,
    private val masterOnDelegate: State<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean {
        val event = ev.nativeKeyEvent
        val key = event.keyCode
        // DPAD_CENTER or ENTER
        val isOk = key == KEYCODE_DPAD_CENTER || key == KEYCODE_ENTER
        // While the options menu is open every key is swallowed, so the guide underneath cannot
        // move or play.
        if (optMenuOpenDelegate.value) {
            return true
        }
        // In the grid, holding OK opens the options menu; a short press plays on release.
        if (isOk && zoneDelegate.intValue != 1) {
            when (event.action) {
                // A first press clears the flag; auto-repeats from holding open the menu once.
                ACTION_DOWN -> if (event.repeatCount == 0) {
                    okConsumedDelegate.value = false
                } else if (!okConsumedDelegate.value) {
                    okConsumedDelegate.value = true
                    optSelDelegate.value = 0
                    optMenuOpenDelegate.value = true
                }

                // On key up it plays only if the hold did not already open the menu.
                ACTION_UP -> {
                    if (!okConsumedDelegate.value) {
                        playSelected(
                            preview,
                            vm,
                            nav,
                            channelsDelegate,
                            selectedRowDelegate,
                            catchupMapDelegate,
                            cursorMsDelegate,
                            nowMsDelegate,
                            guideDelegate
                        )
                    }
                    okConsumedDelegate.value = false
                }
            }
            // OK is consumed on every action here, so the system never sees it.
            return true
        }
        // Past this point only key-down events are handled; other actions pass through.
        if (event.action != ACTION_DOWN) return false
        // Zone 1 is the category sidebar.
        if (zoneDelegate.intValue == 1) {
            // OK's key-up then reaches the grid: marked consumed, it does not play the first row.
            if (isOk) okConsumedDelegate.value = true
            when (key) {
                // BACK returns focus to the grid and drops sort-header focus.
                KEYCODE_BACK -> {
                    zoneDelegate.intValue = 0
                    sortFocusedDelegate.value = false
                }

                KEYCODE_ENTER -> {
                    if (sortFocusedDelegate.value) {
                        vm.setGuideSort(nextSort(sortDelegate.value))
                    } else {
                        applyCategory(
                            groups,
                            catFocusDelegate,
                            adultLocked,
                            gridStartMs,
                            gridEndMs,
                            pendingGroupDelegate,
                            groupFilterDelegate,
                            selectedRowDelegate,
                            cursorMsDelegate,
                            zoneDelegate
                        )
                    }
                }

                // UP from the first category moves onto the sort header above the list.
                KEYCODE_DPAD_UP -> if (!sortFocusedDelegate.value) {
                    if (catFocusDelegate.intValue > 0) {
                        catFocusDelegate.intValue = catFocusDelegate.intValue - 1
                    } else {
                        sortFocusedDelegate.value = true
                    }
                }

                // With groups empty, size - 1 is -1, so focus never moves down.
                KEYCODE_DPAD_DOWN -> {
                    if (sortFocusedDelegate.value) {
                        sortFocusedDelegate.value = false
                    } else if (catFocusDelegate.intValue < groups.size - 1) {
                        catFocusDelegate.intValue = catFocusDelegate.intValue + 1
                    }
                }

                KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER -> {
                    if (sortFocusedDelegate.value) {
                        vm.setGuideSort(nextSort(sortDelegate.value))
                    } else {
                        applyCategory(
                            groups,
                            catFocusDelegate,
                            adultLocked,
                            gridStartMs,
                            gridEndMs,
                            pendingGroupDelegate,
                            groupFilterDelegate,
                            selectedRowDelegate,
                            cursorMsDelegate,
                            zoneDelegate
                        )
                    }
                }

                else -> return false
            }
            return true
        }
        when (key) {
            KEYCODE_DPAD_UP, KEYCODE_CHANNEL_UP -> {
                if (selectedRowDelegate.value > 0) {
                    selectedRowDelegate.value = selectedRowDelegate.value - 1
                }
            }

            KEYCODE_DPAD_DOWN, KEYCODE_CHANNEL_DOWN -> {
                // With no channels, size - 1 is -1, so the row never advances.
                if (selectedRowDelegate.value < channelsDelegate.value.size - 1) {
                    selectedRowDelegate.value = selectedRowDelegate.value + 1
                }
            }

            // LEFT at the grid start opens the sidebar on the current filter, or on the first
            // category if the filter is not listed.
            KEYCODE_DPAD_LEFT -> {
                if (cursorMsDelegate.value <= gridStartMs) {
                    catFocusDelegate.intValue =
                        groups.indexOf(groupFilterDelegate.value).let { if (it < 0) 0 else it }
                    sortFocusedDelegate.value = false
                    zoneDelegate.intValue = 1
                } else {
                    // Steps back 30 min (1,800,000 ms), clamped to the start; start + 10 min lands
                    // on the start.
                    cursorMsDelegate.value =
                        (cursorMsDelegate.value - 30 * 60_000L).coerceAtLeast(gridStartMs)
                }
            }

            KEYCODE_DPAD_RIGHT -> {
                // Clamped to gridEndMs - 1, so the cursor stays inside [gridStartMs, gridEndMs).
                cursorMsDelegate.value =
                    (cursorMsDelegate.value + 30 * 60_000L).coerceAtMost(gridEndMs - 1L)
            }

            KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> {
                playSelected(
                    preview,
                    vm,
                    nav,
                    channelsDelegate,
                    selectedRowDelegate,
                    catchupMapDelegate,
                    cursorMsDelegate,
                    nowMsDelegate,
                    guideDelegate
                )
            }

            KEYCODE_MENU, KEYCODE_GUIDE -> {
                catFocusDelegate.intValue =
                    groups.indexOf(groupFilterDelegate.value).let { if (it < 0) 0 else it }
                sortFocusedDelegate.value = false
                zoneDelegate.intValue = 1
            }

            KEYCODE_BOOKMARK, KEYCODE_PROG_YELLOW -> {
                // An out-of-range row is ignored rather than throwing.
                channelsDelegate.value
                    .getOrNull(selectedRowDelegate.value)
                    ?.let { vm.toggleFavorite(it) }
            }

            KEYCODE_PROG_RED -> {
                // The red key does nothing unless masterOn is set. With no selected row, a null
                // network is passed.
                if (masterOnDelegate.value) {
                    vm.lineupFocusNetwork =
                        channelsDelegate.value.getOrNull(selectedRowDelegate.value)?.networkId
                    nav.navigate("lineup")
                }
            }

            KEYCODE_PROG_BLUE -> channelsDelegate.value
                .getOrNull(selectedRowDelegate.value)
                ?.let { hideTargetDelegate.value = it }

            KEYCODE_PROG_GREEN -> channelsDelegate.value
                .getOrNull(selectedRowDelegate.value)
                ?.let { addTargetDelegate.value = it }

            else -> return false
        }
        return true
    }
}
