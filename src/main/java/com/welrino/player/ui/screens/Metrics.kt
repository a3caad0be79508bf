/*
 * Bundles four Dp sizes and two TextUnit sizes into one immutable value with equality.
 */
package com.welrino.player.ui.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

private data class Metrics(
    val cell: Dp, val rowH: Dp, val perMin: Dp, val logo: Dp,
    val nameSp: TextUnit, val numSp: TextUnit,
)
