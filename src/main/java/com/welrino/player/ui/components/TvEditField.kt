/*
 * Renders either a read-only focusable box or a live TextField for the same value, switching on a
 * remembered isEditing flag. A click on the box sets that flag, and the recomposition swaps the
 * branch. The editing branch then focuses the field and shows the keyboard. IME Done, Back or
 * Escape clears the flag, and the box branch's effect moves focus back to the box once
 * hasInteracted is set. Text changes go straight to onValueChange, so the caller owns the value.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/**
 * Text input for remote controls.
 *
 *  - Not being edited: a focusable box showing the current value (or the
 *    placeholder / label). Pressing OK on it switches to editing.
 *  - Editing: a real text field that takes focus and shows the keyboard.
 *    The IME Done action or one of the close keys hides the keyboard and
 *    ends editing; focus then returns to the box.
 */
@Composable
fun TvEditField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    label: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    onDone: () -> Unit = {},
) {
    // Selects which branch composes. It is only remembered, so leaving the composition resets it
    // to the display box.
    var isEditing by remember { mutableStateOf(false) }
    // Stays false until the first click. The box therefore does not take focus on its first
    // appearance and only reclaims it after an edit session ends.
    var hasInteracted by remember { mutableStateOf(false) }
    // Each branch attaches its own requester. Only one is attached at a time, so each needs a
    // separate instance.
    val focusRequester = remember { FocusRequester() }
    val boxFocus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    if (isEditing) {
        // Active editing mode: take focus, pop the keyboard.
        LaunchedEffect(Unit) {
            // Each time this branch enters composition, the effect restarts, because the other
            // branch disposes it. runCatching absorbs a requestFocus failure if the requester is
            // not attached yet.
            runCatching { focusRequester.requestFocus() }
            keyboard?.show()
        }

        TextField(
            value = value,
            onValueChange = onValueChange,
            label = if (label.isNotEmpty()) ({ Text(label) }) else null,
            placeholder = { if (placeholder.isNotEmpty()) Text(placeholder, color = brandMuted) },
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(
                keyboardType = if (isPassword) KeyboardType.Password else keyboardType,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboard?.hide()
                    isEditing = false
                    onDone()
                },
            ),
            singleLine = true,
            modifier = modifier
                .focusRequester(focusRequester)
                .onPreviewKeyEvent { event ->
                    if (event.type != KeyEventType.KeyUp) return@onPreviewKeyEvent false
                    // Only KeyUp events get this far. Back and Escape return true so the event is
                    // consumed and does not navigate away. Unlike the IME Done action, this path
                    // does not call onDone.
                    when (Key(event.nativeKeyEvent.keyCode)) {
                        Key.Back,
                        Key.Escape,
                        -> {
                            // Close keyboard + stop editing.
                            keyboard?.hide()
                            // Clearing the flag swaps in the box branch, whose effect then returns
                            // focus to the box.
                            isEditing = false
                            true
                        }
                        else -> false
                    }
                },
        )
    } else {
        // Focusable "fake field" state. Shows value (or placeholder) as
        // a button-like box that D-pad focus can land on.
        LaunchedEffect(Unit) {
            // On the first composition nothing has been clicked yet, so focus is left wherever
            // D-pad navigation puts it.
            if (!hasInteracted) return@LaunchedEffect
            runCatching { boxFocus.requestFocus() }
        }
        // The focused flag drives the border below: 3dp in focusRing when focused, 1dp faint muted
        // otherwise.
        val (focusBorder, focused) = rememberFocusBorder()
        Box(
            modifier = modifier
                .focusRequester(boxFocus)
                .then(focusBorder)
                .clip(RoundedCornerShape(8.dp))
                .background(brandSurface2)
                .border(
                    width = if (focused) 3.dp else 1.dp,
                    color = if (focused) focusRing else brandMuted.copy(alpha = 0.35f),
                    shape = RoundedCornerShape(8.dp),
                )
                .clickable {
                    // Set before isEditing so the box will reclaim focus when editing later ends.
                    hasInteracted = true
                    isEditing = true
                }
                .padding(horizontal = 14.dp, vertical = 16.dp),
        ) {
            val shown = when {
                // The mask is capped at 16 dots, so a 20-character password shows 16 dots and a
                // 5-character one shows 5. Otherwise the order of preference is value, then
                // placeholder, then label.
                value.isNotEmpty() -> if (isPassword) "•".repeat(value.length.coerceAtMost(16)) else value
                placeholder.isNotEmpty() -> placeholder
                else -> label
            }
            // The hint appears only when value, placeholder and label are all empty. White marks a
            // real value, and any fallback text is muted.
            Text(
                text = if (shown.isEmpty()) "Press OK to type" else shown,
                color = if (value.isNotEmpty()) brandWhite else brandMuted,
                fontSize = 15.sp,
            )
        }
    }
}
