/*
 * Calls onSelect with the stored group on every invocation.
 */
package com.welrino.player.ui.screens

internal class CategorySelectAction(private val onSelect: (String) -> Unit, private val group: String) : () -> Unit {
    override fun invoke() { onSelect(group) }
}
