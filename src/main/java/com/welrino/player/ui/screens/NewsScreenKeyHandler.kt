/*
 * Builds the news screen's key listener, which moves focus between two zones held in zone: 1 is
 * the row of city chips, and any other value is the channel grid. Only key-down events act. In the
 * chip zone, left and right move chipFocus, down or back return to the grid, and enter makes the
 * focused tab the selected one. In the grid, up and down move selectedRow and leave the top row
 * for the chips, left and right step cursorMs inside the grid window, and enter plays the selected
 * row.
 */
package com.welrino.player.ui.screens

import android.view.KeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

private fun NewsScreenKeyHandler(
    chipFocus: MutableIntState,
    selected: MutableState<String>,
    zone: MutableIntState,
    selectedRow: MutableState<Int>,
    cursorMs: MutableState<Long>,
    gridStartMs: Long,
    gridEndMs: Long,
    tabs: List<String>,
    shown: List<ChannelEntity>,
    vm: AppViewModel,
    nav: NavController,
): (androidx.compose.ui.input.key.KeyEvent) -> Boolean =
    { k ->
        if (k.nativeKeyEvent.action !=
            KeyEvent.ACTION_DOWN
        ) {
            // Any action other than ACTION_DOWN returns false and stays unhandled.
            false
        } else {
            val keyCode = k.nativeKeyEvent.keyCode
            when (zone.intValue) {
                // ── CHIP ZONE ──────────────────────────────────────────────
                1 -> {
                    var handled = false
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            // chipFocus stays within 0..tabs.lastIndex, and the key is still
                            // consumed at either end.
                            if (chipFocus.intValue < tabs.lastIndex) chipFocus.intValue += 1
                            handled = true
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (chipFocus.intValue > 0) chipFocus.intValue -= 1
                            handled = true
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            zone.intValue = 0
                            handled = true
                        }

                        KeyEvent.KEYCODE_BACK -> {
                            zone.intValue = 0
                            handled = true
                        }

                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            // Falls back to "All" if chipFocus lies outside tabs.
                            val chosen = tabs.getOrElse(chipFocus.intValue) { "All" }
                            selected.value = chosen
                            selectedRow.value = 0
                            // The cursor restarts at the current time clamped to
                            // gridStartMs..gridEndMs-1, so a current time before the grid becomes
                            // gridStartMs.
                            cursorMs.value = System.currentTimeMillis().coerceIn(gridStartMs, gridEndMs - 1)
                            zone.intValue = 0
                            handled = true
                        }
                    }
                    // Other keys in the chip zone, including up, return false.
                    handled
                }
                else -> {
                    val maybe = when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP,
                        KeyEvent.KEYCODE_CHANNEL_UP -> {
                            if (selectedRow.value > 0) {
                                selectedRow.value -= 1
                            } else if (tabs.size > 1) {
                                // indexOf gives -1 when the selection isn't a tab, so focus falls
                                // to the first chip; with one tab or none, the top row keeps focus
                                // and the key is still consumed.
                                val idx = tabs.indexOf(selected.value).coerceAtLeast(0)
                                chipFocus.intValue = idx
                                zone.intValue = 1
                            }
                            true
                        }
                        // The cursor moves in half-hour steps.
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (cursorMs.value > gridStartMs) {
                                // For example, a cursor 45 minutes past the start moves to 15
                                // minutes past it, and one 15 minutes past clamps to the start; at
                                // the start itself, left returns false.
                                cursorMs.value = (cursorMs.value - 1_800_000L)
                                    .coerceAtLeast(gridStartMs)
                                true
                            } else {
                                false
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            cursorMs.value = (cursorMs.value + 1_800_000L)
                                .coerceAtMost(gridEndMs - 1)
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN,
                        KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                            if (selectedRow.value < shown.lastIndex) selectedRow.value += 1
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_ENTER -> {
                            playRow(shown, vm, nav, selectedRow.value)
                            true
                        }
                        else -> false
                    }
                    maybe
                }
            }
        }
    }
