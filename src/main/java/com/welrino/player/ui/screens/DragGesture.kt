/*
 * Runs Compose drag detection for one named row and wires the start, end, cancel and move handlers
 * to the same draggingKey, dragOffsetY and order-list states. Starting a drag marks the row as
 * dragged and focused. Each move may reorder work, and ending or cancelling resets the drag state.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState

private suspend fun androidx.compose.ui.input.pointer.PointerInputScope.dragGesture(
    name: String,
    draggingKey: MutableState<String?>,
    dragOffsetY: MutableState<Float>,
    focusedName: MutableState<String?>,
    rowPx: Float,
    work: MutableState<List<String>>,
) {
    detectDragGestures(
        onDragStart = DragStartAction(
            name = name,
            draggingKey = draggingKey,
            dragOffsetY = dragOffsetY,
            focusedName = focusedName,
        ),
        onDragEnd = DragEndAction(
            draggingKey = draggingKey,
            dragOffsetY = dragOffsetY,
        ),
        onDragCancel = DragCancelAction(
            draggingKey = draggingKey,
            dragOffsetY = dragOffsetY,
        ),
        onDrag = DragChangeHandler(
            name = name,
            rowPx = rowPx,
            dragOffsetY = dragOffsetY,
            work = work,
        ),
    )
}
