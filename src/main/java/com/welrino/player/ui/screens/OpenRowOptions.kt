/*
 * Row click handler that first stores the row index i into focused and then sets optionsFor to the
 * row's id, in that order.
 */
package com.welrino.player.ui.screens

import O.c0_2
import O.f0_2

internal class OpenRowOptions(
    private val i: Int,
    private val id: String,
    private val focused: c0_2,
    private val optionsFor: f0_2,
) : () -> Unit {

    override fun invoke() {
        MasterLineupScreenKt.`MasterLineupScreen$lambda$32`(focused, i)
        MasterLineupScreenKt.`MasterLineupScreen$lambda$41`(optionsFor, id)
    }
}
