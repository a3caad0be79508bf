/*
 * Row click handler that removes the key when created with checked true and adds it otherwise.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

/** Row click toggle. */
internal class MnVodHideToggle(
    private val checked: Boolean,
    private val key: String,
    private val hiddenKeys: MutableState<Set<String>>) : () -> Unit {
    override fun invoke() = applyToggle()
    private fun applyToggle() {
        // The captured flag decides, so calling the same instance again repeats the same change.
        hiddenKeys.value = if (checked) { hiddenKeys.value - key } else { hiddenKeys.value + key }
    }
}
