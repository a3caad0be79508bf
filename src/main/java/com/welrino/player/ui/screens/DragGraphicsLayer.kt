/*
 * Shifts a row vertically by the current drag offset only while touchDragging is true; otherwise
 * the row draws at its laid-out position.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

private class DragGraphicsLayer(
    private val touchDragging: Boolean,
    private val dragOffsetY: MutableState<Float>,
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {

    override fun invoke(gl: androidx.compose.ui.graphics.GraphicsLayerScope) {
        gl.translationY = if (touchDragging) dragOffsetY.value else 0f
    }

}
