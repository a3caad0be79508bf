/*
 * Applies each vertical drag movement to a shared order list. Once the accumulated offset passes
 * one row height, it swaps the dragged item with its neighbour in that direction.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

internal class DragChangeHandler(
    private val name: String,
    private val rowPx: Float,
    private val dragOffsetY: MutableState<Float>,
    private val work: MutableState<List<String>>,
) : (androidx.compose.ui.input.pointer.PointerInputChange, androidx.compose.ui.geometry.Offset) -> Unit {

    override fun invoke(
        change: androidx.compose.ui.input.pointer.PointerInputChange,
        dragAmount: androidx.compose.ui.geometry.Offset,
    ) {
        change.consume()
        dragOffsetY.value = dragOffsetY.value + dragAmount.y
        val i = work.value.indexOf(name)
        when {
            // Example with rowPx 100: an offset of 130 with the item at index 2 of 5 swaps it with
            // index 3 and leaves 30, so the item keeps following the finger from its new slot. At
            // most one swap happens per event, and any extra offset carries into the next event.
            dragOffsetY.value > rowPx && i >= 0 && i < work.value.lastIndex -> {
                val mutable = work.value.toMutableList()
                val tmp = mutable[i]
                mutable[i] = mutable[i + 1]
                mutable[i + 1] = tmp
                work.value = mutable
                dragOffsetY.value = dragOffsetY.value - rowPx
            }
            // A missing name gives index -1, so neither branch runs. Index 0 cannot move up, and
            // the last index cannot move down.
            dragOffsetY.value < -rowPx && i > 0 -> {
                val mutable = work.value.toMutableList()
                val tmp = mutable[i]
                mutable[i] = mutable[i - 1]
                mutable[i - 1] = tmp
                work.value = mutable
                dragOffsetY.value = dragOffsetY.value + rowPx
            }
        }
    }

}
