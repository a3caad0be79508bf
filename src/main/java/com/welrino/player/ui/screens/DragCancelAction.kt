/*
 * Resets the shared drag state when a drag is cancelled: no item stays marked as dragging, and the
 * vertical offset returns to zero.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

internal class DragCancelAction(
    private val draggingKey: MutableState<String?>,
    private val dragOffsetY: MutableState<Float>,
) : () -> Unit {

    override fun invoke() {
        draggingKey.value = null
        dragOffsetY.value = 0f
    }

}
