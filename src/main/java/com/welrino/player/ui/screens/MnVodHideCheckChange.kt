/*
 * Checkbox handler for one title key: a checked box adds the key to the shared set and an
 * unchecked box removes it, each time as a new set value.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

internal class MnVodHideCheckChange(
    private val key: String,
    private val hiddenKeys: MutableState<Set<String>>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean)  {
        hiddenKeys.value = if (p1) { hiddenKeys.value + key } else { hiddenKeys.value - key }
    }
}
