/*
 * Action that replaces the shared search query with a fixed term when invoked.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState

internal class SetSearchQueryAction(private val term: String, private val query: MutableState<String>) : () -> Unit {
    override fun invoke() { query.value = term }
}
