/*
 * Renders the submit button of an adult-category PIN gate and decides on click whether the entry
 * opens group g. On success it unlocks adult content, shows g from its first row at the current
 * time in zone 0 and clears pendingGroup. On failure it only sets wrong, leaving the entry as
 * typed.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.welrino.player.ui.AppViewModel

internal class PinGateContent(
    private val parentalPin: State<String>,
    private val entry: MutableState<String>,
    private val vm: AppViewModel,
    private val groupFilter: MutableState<String>,
    private val g: String,
    private val selectedRow: MutableState<Int>,
    private val gridStartMs: Long,
    private val gridEndMs: Long,
    private val wrong: MutableState<Boolean>,
    private val cursorMs: MutableState<Long>,
    private val zone: MutableIntState,
    private val pendingGroup: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // The keys decide when the click lambda is rebuilt; state values are read at click time,
        // so typing into entry needs no rebuild.
        val onSubmit = remember(parentalPin, entry, vm, groupFilter, g, selectedRow, gridStartMs, gridEndMs, wrong) {
            {
                // An existing PIN must match; without one, a complete 4-digit entry becomes the new PIN.
                val adult = if (parentalPin.value.length == 4) {
                    parentalPin.value == entry.value
                } else if (entry.value.length == 4) {
                    vm.setParentalPin(entry.value)
                    true
                } else false
                if (adult) {
                    vm.unlockAdult()
                    groupFilter.value = g
                    selectedRow.value = 0
                    // Clamps the current time into the grid's half-open span: with start 1000, end
                    // 5000 and now 7000, the cursor lands on 4999.
                    cursorMs.value = System.currentTimeMillis().coerceIn(gridStartMs, gridEndMs - 1)
                    zone.intValue = 0
                    pendingGroup.value = null
                } else {
                    wrong.value = true
                }
            }
        }
        Button(
            onClick = onSubmit,
            content = { EpgGuideUnlockButtonContent(parentalPin)(this) },
        )
    }

}
