package com.welrino.player.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Sizes, text sizes and colours for the guide layout. */
internal class GStyle(
    val cell: Dp,
    val rowH: Dp,
    val perMin: Dp,
    val logo: Dp,
    val nameSp: TextUnit,
    val numSp: TextUnit,
    val accent: Color,
    val contentW: Dp,
    val clock: (Long) -> String,
)
