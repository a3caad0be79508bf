/*
 * Lets a D-pad or keyboard user reorder a named item in the shared order list. Enter or center
 * toggles a grabbed mode, and while grabbed, up and down (including channel up and down) swap the
 * item with its neighbour. Back leaves grabbed mode. Returning true consumes the key, while false
 * lets it pass on.
 */
package com.welrino.player.ui.screens

import android.view.KeyEvent
import androidx.compose.runtime.MutableState

private class GridKeyHandler(
    private val name: String,
    private val grabbed: MutableState<Boolean>,
    private val work: MutableState<List<String>>,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(k: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val e = k.nativeKeyEvent
        // Only key-down events are handled, so each press acts once and the matching key-up passes
        // through.
        if (e.action != KeyEvent.ACTION_DOWN) return false
        when (e.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            -> {
                grabbed.value = !grabbed.value
                return true
            }
            KeyEvent.KEYCODE_BACK -> {
                // Back is consumed only to release a grab; when nothing is grabbed, it passes
                // through to normal back handling.
                if (grabbed.value) {
                    grabbed.value = false
                    return true
                }
                return false
            }
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_CHANNEL_UP,
            -> {
                if (grabbed.value) {
                    val idx = work.value.indexOf(name)
                    if (idx > 0) {
                        val w = work.value.toMutableList()
                        val tmp = w[idx]
                        w[idx] = w[idx - 1]
                        w[idx - 1] = tmp
                        work.value = w
                    }
                    // The key is consumed even when the item is already first, so a press on a
                    // grabbed item is never passed on.
                    return true
                }
                return false
            }
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_CHANNEL_DOWN,
            -> {
                if (grabbed.value) {
                    val idx = work.value.indexOf(name)
                    if (idx >= 0 && idx < work.value.lastIndex) {
                        val w = work.value.toMutableList()
                        val tmp = w[idx]
                        w[idx] = w[idx + 1]
                        w[idx + 1] = tmp
                        work.value = w
                    }
                    return true
                }
                // When nothing is grabbed, returning false leaves the key to other handlers.
                return false
            }
        }
        return false
    }

}
