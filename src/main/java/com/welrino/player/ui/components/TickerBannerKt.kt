/*
 * Renders an announcement strip in Compose. TimedAnnouncement decides when the strip is on screen.
 * TickerOrBanner lays out a coloured badge, the message and an optional dismiss button.
 * ScrollingTicker moves one line of text across its box in an endless loop. Widths measured during
 * layout feed a coroutine that restarts the scroll whenever the text or a measured size changes,
 * and visibility follows a timer coroutine tied to the announcement id.
 */
package com.welrino.player.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.announce.Announcement
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.NoticeInfo
import com.welrino.player.ui.theme.NoticeUrgent
import com.welrino.player.ui.theme.NoticeWarning
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

@Composable
fun ScrollingTicker(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    speedDpPerSec: Float = 170f,
) {
    // Both widths are in pixels and stay 0 until the first layout reports them; the effect below
    // waits for both.
    var boxW by remember { mutableIntStateOf(0) }
    var textW by remember { mutableIntStateOf(0) }
    // Horizontal pixel offset of the text, remembered so the loop keeps driving the same
    // Animatable across recompositions.
    val off = remember { Animatable(0f) }
    val density = LocalDensity.current.density
    // Keyed on the measured widths and density, so any resize cancels the running pass and starts
    // a new one.
    LaunchedEffect(text, boxW, textW, density) {
        if (boxW == 0 || textW == 0) return@LaunchedEffect
        // The text travels from the right edge until it has fully left on the left.
        val travelDp = (textW + boxW) / density
        // Example: textW 600 px, boxW 400 px and density 2 give 500 dp, which at 170 dp/s is 2941
        // ms. The 1500 ms floor keeps short text from flashing past; 200 dp of travel would
        // otherwise take only 1176 ms.
        var durationMs = ((travelDp / speedDpPerSec) * 1000f).roundToInt()
        if (durationMs < 1500) durationMs = 1500
        while (true) {
            // Snapping to boxW puts the text's left edge at the box's right edge, so each pass
            // starts fully out of view.
            off.snapTo(boxW.toFloat())
            off.animateTo(
                targetValue = -textW.toFloat(),
                animationSpec = tween(durationMillis = durationMs, easing = LinearEasing),
            )
        }
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clipToBounds()
            .onGloballyPositioned { boxW = it.size.width },
    ) {
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            softWrap = false,
            maxLines = 1,
            onTextLayout = { textW = it.size.width },
            modifier = Modifier
                .wrapContentWidth(unbounded = true)
                .offset { IntOffset(off.value.roundToInt(), 0) },
        )
    }
}

@Composable
private fun TickerOrBanner(announcement: Announcement, onDismiss: () -> Unit, modifier: Modifier) {
    // Any severity other than urgent or warning, including unknown values, gets the info tone.
    val tone = announcement.severity.let {
        when (it) {
            "urgent" -> NoticeUrgent
            "warning" -> NoticeWarning
            else -> NoticeInfo
        }
    }
    // Either flag selects the one-line ticker with tighter vertical padding; otherwise the message
    // wraps to at most four lines.
    val isScrollLine = announcement.scroll || announcement.style == "ticker"

    Row(
        modifier = modifier.fillMaxWidth().clipToBounds().background(Color(0xFF11131A), RoundedCornerShape(12.dp)).padding(horizontal = 14.dp, vertical = if (isScrollLine) 8.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.background(tone, RoundedCornerShape(6.dp)).padding(horizontal = 8.dp, vertical = 3.dp),
        ) {
            // A blank title shows the fixed fallback label instead.
            Text(text = announcement.title.isNotBlank().let { if (it) announcement.title else "WelriNo" }, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 12.sp, maxLines = 1)
        }
        Spacer(Modifier.width(12.dp))
        if (isScrollLine) {
            ScrollingTicker(text = announcement.message, color = BrandWhite, modifier = Modifier.weight(1f).height(22.dp))
        } else {
            Text(text = announcement.message, color = BrandWhite, fontSize = 15.sp, fontWeight = FontWeight.Normal, maxLines = 4, modifier = Modifier.weight(1f))
        }
        // The button only forwards the click to onDismiss; hiding the strip is up to the caller.
        if (announcement.dismissible) {
            IconButton(onClick = onDismiss) {
                Icon(imageVector = Icons.Default.Close, contentDescription = "Dismiss", tint = BrandMuted)
            }
        }
    }
}

@Composable
fun TimedAnnouncement(
    announcement: Announcement,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the id so a new announcement starts visible.
    var visible by remember(announcement.id) { mutableStateOf(true) }

    LaunchedEffect(announcement.id) {
        // A zero or negative displaySeconds keeps the strip shown with no timer.
        if (announcement.displaySeconds <= 0) {
            visible = true
            return@LaunchedEffect
        }
        // Example: displaySeconds 10 and repeatMinutes 5 show the strip for 10 s, hide it for 5
        // min, then repeat. With repeatMinutes 0 it hides after the first 10 s and stays hidden.
        while (true) {
            visible = true
            delay(announcement.displaySeconds * 1000L)
            visible = false
            if (announcement.repeatMinutes <= 0) break
            delay(announcement.repeatMinutes * 60_000L)
        }
    }

    // While hidden, nothing is composed, so the ticker's remembered state is dropped and a fresh
    // scroll pass starts when the strip returns.
    if (visible) {
        TickerOrBanner(
            announcement = announcement,
            onDismiss = onDismiss,
            modifier = modifier,
        )
    }
}
