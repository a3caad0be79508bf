/*
 * Drag callbacks share three states with the caller: barW holds the bar width in pixels, dragFrac
 * holds the current fraction, and dragging holds whether a drag is active. The start and each move
 * set dragFrac from the pointer x divided by barW, clamped to 0..1. Ending the drag seeks to that
 * fraction of durMs, while cancelling only clears dragging.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Horizontal drag on the VOD seek bar: tracks the dragged fraction of the bar width and seeks
 * to that fraction of the duration when the drag ends.
 */
internal suspend fun PointerInputScope.seekDragGestures(
    dragging: MutableState<Boolean>,
    barW: MutableIntState,
    dragFrac: MutableState<Float>,
    onSeekTo: (Long) -> Unit,
    durMs: Long,
) {
    detectHorizontalDragGestures(
        onDragStart = { offset -> onDragStart(dragging, barW, dragFrac, offset) },
        onDragEnd = { onDragEnd(onSeekTo, durMs, dragFrac, dragging) },
        onDragCancel = { onDragCancel(dragging) },
    ) { change, amount ->
        onDrag(barW, dragFrac, change, amount)
    }
}

private fun onDragStart(
    dragging: MutableState<Boolean>,
    barW: MutableIntState,
    dragFrac: MutableState<Float>,
    offset: Offset,
) {
    dragging.value = true
    // With barW = 400, a touch at x = 100 gives 0.25, and a touch at x = -20 clamps to 0.
    dragFrac.value = ((offset.x) / barW.intValue).coerceIn(0f, 1f)
}

private fun onDragEnd(
    onSeekTo: (Long) -> Unit,
    durMs: Long,
    dragFrac: MutableState<Float>,
    dragging: MutableState<Boolean>,
) {
    // With dragFrac = 0.25 and durMs = 600000, this seeks to 150000 ms; dragging is cleared after
    // the seek call.
    onSeekTo((dragFrac.value * durMs).toLong())
    dragging.value = false
}

private fun onDragCancel(dragging: MutableState<Boolean>) {
    // No seek happens here, and dragFrac keeps its last value.
    dragging.value = false
}

private fun onDrag(
    barW: MutableIntState,
    dragFrac: MutableState<Float>,
    change: PointerInputChange,
    amount: Float,
) {
    // Consuming the change stops other pointer handlers from also acting on this move.
    change.consume()
    // The fraction comes from the absolute pointer position, so the amount delta is not used.
    dragFrac.value = ((change.position.x) / barW.intValue).coerceIn(0f, 1f)
}
