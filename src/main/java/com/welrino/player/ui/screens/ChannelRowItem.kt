/*
 * Draws one row of a reorderable channel list and rewrites the shared working order in place. All
 * state is hoisted: the caller passes MutableStates for the focused name, the remote grab flag,
 * the working list and the drag offset and key, and every row reads and writes the same ones. On a
 * remote, center or Enter toggles grab, then up and down move the focused row one place in the
 * list. On touch, a long-press drag adds up a vertical offset, moves the row by whole rowPx steps
 * and keeps the remainder as translation. Only the row at index 0 attaches firstRowFocus, so the
 * caller can send focus into the list.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite

/** One reorderable channel row: long-press drag on touch, or select + up/down on a remote. */
@Composable
internal fun ChannelRowItem(
    index: Int,
    name: String,
    firstRowFocus: FocusRequester,
    focusedNameState: MutableState<String?>,
    grabbedState: MutableState<Boolean>,
    workState: MutableState<List<String>>,
    dragOffsetYState: MutableState<Float>,
    draggingKeyState: MutableState<String?>,
    rowPx: Float,
) {
    // These delegated locals read and write the caller's states on each access, so gesture lambdas
    // see the latest list and a change here recomposes every row sharing them.
    var focusedName by focusedNameState
    var grabbed by grabbedState
    var work by workState
    var dragOffsetY by dragOffsetYState
    var draggingKey by draggingKeyState

    // Rows are told apart by name, so matching, indexOf and the drag key all assume names are
    // distinct.
    val isDragging = name == draggingKey
    val isFocused = name == focusedName
    val isRemoteMoving = grabbed && isFocused

    Row(
        Modifier
            .fillMaxWidth()
            .height(56.dp)
            .then(if (index == 0) Modifier.focusRequester(firstRowFocus) else Modifier)
            .onFocusChanged { if (it.isFocused) focusedName = name }
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionUp, Key.DirectionDown -> {
                        // When not grabbed, returning false lets normal focus navigation move
                        // between rows.
                        if (!grabbed) return@onKeyEvent false
                        // Move the grabbed row one place in the working order
                        val from = work.indexOf(name)
                        // At an edge the target falls outside indices, for example Up from 0 gives
                        // -1, so nothing moves.
                        val to = if (event.key == Key.DirectionUp) from - 1 else from + 1
                        if (from >= 0 && to in work.indices) {
                            // removeAt runs before add, so for neighbours the target index already
                            // refers to the shortened list.
                            work = work.toMutableList().apply { add(to, removeAt(from)) }
                        }
                        // The key is consumed even at an edge, so focus stays on the grabbed row.
                        true
                    }

                    Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                        // The grab flag is shared, but only the focused row shows it as moving.
                        grabbed = !grabbed
                        true
                    }

                    // Escape only ends a grab; otherwise it is left unhandled.
                    Key.Escape -> {
                        if (grabbed) {
                            grabbed = false
                            true
                        } else false
                    }

                    else -> false
                }
            }
            .focusable(true)
            .zIndex(if (isDragging) 1f else 0f)
            .graphicsLayer {
                // Only the dragged row follows the finger; zIndex keeps it drawn above its
                // neighbours.
                translationY = if (isDragging) dragOffsetY else 0f
            }
            .clip(RoundedCornerShape(10.dp))
            .background(if (isDragging || isRemoteMoving) brandRed else brandSurface)
            .then(
                if (isFocused && !isRemoteMoving && !isDragging) {
                    // The white border marks plain focus; the grabbed and dragged states use the
                    // red background instead.
                    Modifier.border(2.dp, brandWhite, RoundedCornerShape(10.dp))
                } else Modifier
            )
            .pointerInput(name) {
                // Keyed on name, so the detector restarts only if this row's name changes, not
                // when the list reorders.
                detectDragGesturesAfterLongPress(
                    onDragStart = {
                        draggingKey = name
                        focusedName = name
                        dragOffsetY = 0f
                    },
                    onDragEnd = {
                        draggingKey = null
                        dragOffsetY = 0f
                    },
                    onDragCancel = {
                        draggingKey = null
                        dragOffsetY = 0f
                    },
                    onDrag = { change, delta ->
                        change.consume()
                        dragOffsetY += delta.y
                        // Once the drag covers whole rows, move the item and keep the remainder as offset
                        val from = work.indexOf(name)
                        val steps = (dragOffsetY / rowPx).toInt()
                        if (from >= 0 && steps != 0) {
                            // With rowPx 100 and offset 250 from index 1, steps is 2 and the row
                            // lands at 3; offset -150 at index 0 truncates to -1, clamps back to 0
                            // and does not move.
                            val to = (from + steps).coerceIn(0, work.lastIndex)
                            if (to != from) {
                                work = work.toMutableList().apply { add(to, removeAt(from)) }
                                // Subtracting the rows moved leaves the remainder, 250 - 200 = 50,
                                // so the row does not jump.
                                dragOffsetY -= (to - from) * rowPx
                            }
                        }
                    },
                )
            }
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("\u2261", color = brandWhite, fontSize = 22.sp,
            modifier = Modifier.padding(end = 14.dp))
        // Shows a 1-based position.
        Text((index + 1).toString(), color = brandMuted, fontSize = 13.sp,
            modifier = Modifier.requiredWidth(28.dp))
        Text(name, color = brandWhite, fontSize = 15.sp,
            fontWeight = FontWeight.Medium, maxLines = 1,
            modifier = Modifier.weight(1f))
        if (isRemoteMoving) {
            Text("\u21d5 moving", color = brandWhite, fontSize = 12.sp,
                fontWeight = FontWeight.Bold)
        }
    }
}
