/*
 * Records this category's name in the shared focused-name state whenever its focus callback
 * reports it as focused, and leaves the value unchanged when focus is lost.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

private class CategoryFocusHandler(
    private val name: String,
    private val focusedName: MutableState<String?>,
) : (androidx.compose.ui.focus.FocusState) -> Unit {

    override fun invoke(focusState: androidx.compose.ui.focus.FocusState) {
        if (focusState.isFocused) focusedName.value = name
    }

}
