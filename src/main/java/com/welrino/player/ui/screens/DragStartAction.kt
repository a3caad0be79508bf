/*
 * Starts a drag on one row: marks it as the dragged item, sets its offset to zero and moves the
 * focused-name state to it, ignoring the touch position.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

internal class DragStartAction(
    private val name: String,
    private val draggingKey: MutableState<String?>,
    private val dragOffsetY: MutableState<Float>,
    private val focusedName: MutableState<String?>,
) : (androidx.compose.ui.geometry.Offset) -> Unit {

    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
        draggingKey.value = name
        dragOffsetY.value = 0f
        focusedName.value = name
    }

}
