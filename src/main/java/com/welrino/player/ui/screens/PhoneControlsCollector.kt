/*
 * Each tap in this pointer input scope flips the phone controls flag and then calls showBar with
 * the bar tick and visibility state. The flag is read and written back negated, so two taps
 * restore its value.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

// Ожидает нажатия и передаёт их обработчику, переключающему телефонные элементы управления.
internal suspend fun PointerInputScope.phoneControlsCollector(
    phoneControls: MutableState<Boolean>,
    barTick: MutableIntState,
    barVisible: MutableState<Boolean>
) {
    // detectTapGestures keeps suspending and handling taps until the pointer input coroutine is
    // cancelled, so the function never returns on its own.
    detectTapGestures(onTap = { togglePhoneControls(phoneControls, barTick, barVisible, it) })
}

// Переключает телефонные элементы управления и показывает панель.
fun togglePhoneControls(
    phoneControls: MutableState<Boolean>,
    barTick: MutableIntState,
    barVisible: MutableState<Boolean>,
    enabled: Offset
) = setPhoneControls(phoneControls, !getPhoneControls(phoneControls))
    .also { showBar(barTick, barVisible) }
