/*
 * Draws a formatted time, and optionally a date, inside a full-screen Box aligned to one corner,
 * with every visual choice read from string codes on ClockStyle. A coroutine loop updates a
 * remembered timestamp, and each update recomposes the Text. The formatters are remembered so they
 * are not rebuilt on each tick.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Live clock drawn over a corner of the screen. The tick is aligned to the next
 * minute (or the next second when seconds are shown), so the recomposer is not
 * hammered.
 */
@Composable
fun ClockOverlay(
    style: ClockStyle,
    showSeconds: Boolean,
    showDate: Boolean,
    compact: Boolean,
) {
    // When this returns early, the LaunchedEffect below leaves composition, which cancels the tick
    // loop.
    if (!style.on) return
    // A clock configured for video only stays hidden unless showDate is set.
    if (style.where == "VIDEO" && !showDate) return
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on style.seconds, so the loop restarts with the new period whenever that flag changes.
    LaunchedEffect(style.seconds) {
        while (true) {
            now = System.currentTimeMillis()
            val period = if (style.seconds) 1_000L else 60_000L
            // Sleeps until just past the next boundary: at 45,000 ms into a minute the delay is
            // 60,000 - 45,000 + 20 = 15,020 ms. The extra 20 ms keeps the next read from landing
            // just before the boundary and showing the old value.
            delay(period - System.currentTimeMillis() % period + 20)
        }
    }
    // showSeconds picks a 24-hour pattern and style.seconds adds the seconds field. Both are keys,
    // so the formatter is rebuilt when either changes.
    val fmt = remember(showSeconds, style.seconds) {
        SimpleDateFormat(
            when {
                showSeconds && style.seconds -> "HH:mm:ss"
                showSeconds -> "HH:mm"
                style.seconds -> "h:mm:ss a"
                else -> "h:mm a"
            },
            Locale.getDefault(),
        )
    }
    // Remembered without keys, so it keeps the default locale seen at first composition.
    val dateFmt = remember { SimpleDateFormat("EEE, MMM d", Locale.getDefault()) }
    val baseSp = when (style.size) { "S" -> 16; "L" -> 30; else -> 22 }
    // Compact mode scales by 0.75 and truncates: 22 becomes 16, 30 becomes 22, and 16 becomes 12.
    val sizeSp = if (compact) (baseSp * 0.75f).toInt() else baseSp
    val textCol = when (style.color) {
        "GOLD" -> Color(0xFFFFD24A)
        "RED" -> Color(0xFFE11D2A)
        else -> Color.White
    }
    val bg = when (style.bg) {
        "LIGHT" -> Color(0x55FFFFFF)
        "DARK" -> Color(0x99000000)
        else -> Color.Transparent
    }
    val align = when (style.corner) {
        "TL" -> Alignment.TopStart; "TR" -> Alignment.TopEnd
        "BL" -> Alignment.BottomStart; else -> Alignment.BottomEnd
    }
    // The TR corner gets a much larger top inset (96 dp, or 56 dp when compact) than the other
    // corners (22 dp or 10 dp).
    val topPad = if (style.corner == "TR") (if (compact) 56.dp else 96.dp) else (if (compact) 10.dp else 22.dp)
    Box(Modifier.fillMaxSize(),
        contentAlignment = align,
    ) {
        // Alpha is applied before clip and background, so an opacity of 60 dims text and backdrop
        // together to 0.6. The outer padding positions the box and the inner padding spaces the
        // text from its backdrop. Corners containing L align text to the start, and all others to
        // the end.
        Column(
            Modifier
                .padding(start = 24.dp, top = topPad, end = 30.dp, bottom = if (compact) 12.dp else 22.dp)
                .alpha(style.opacity / 100f)
                .clip(RoundedCornerShape(10.dp))
                .background(bg)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalAlignment = if (style.corner.contains("L")) Alignment.Start else Alignment.End,
        ) {
            Text(
                fmt.format(Date(now)), color = textCol, fontSize = sizeSp.sp,
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
            )
            // The date line is sized at 0.55 of the time size, so 22 sp gives about 12.1 sp.
            if (style.date) Text(
                dateFmt.format(Date(now)), color = textCol, fontSize = (sizeSp * .55f).sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}
