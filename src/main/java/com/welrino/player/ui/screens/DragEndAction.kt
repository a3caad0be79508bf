/*
 * Clears the shared drag state when a drag ends normally: no item is marked as dragging, and its
 * offset returns to zero.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

internal class DragEndAction(
    private val draggingKey: MutableState<String?>,
    private val dragOffsetY: MutableState<Float>,
) : () -> Unit {

    override fun invoke() {
        draggingKey.value = null
        dragOffsetY.value = 0f
    }

}
