/*
 * Renders a full-screen notice for a paused service, with a logo, a title, a message, one recheck
 * button and helper lines, all in a centred column. The caller owns the `checking` flag and the
 * recheck action, and this code only reflects them in the labels and the button's enabled state.
 * One `FocusRequester` is shared between the screen's launched effect, which keeps requesting
 * focus, and `BlockButton`, which attaches it to its box. `BlockButton` tracks its own focus and
 * derives its fill, zoom and ring from focus and `enabled`.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.R
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import kotlinx.coroutines.delay

/**
 * Full-screen notice shown while the service is paused, with a single
 * button to check the service again.
 *
 * While [checking] is true the button reads "Checking…" and is disabled,
 * and the helper line below it changes accordingly.
 */
@Composable
fun ServiceBlockedScreen(
    message: String,
    onRecheck: () -> Unit,
    checking: Boolean = false,
) {
    val mutedColor = Color(0xFF9AA0A6)

    // `remember` keeps one requester across recompositions, so the effect and the button always
    // refer to the same instance; a new requester on each pass would never be attached.
    val recheckFocus = remember { FocusRequester() }

    // Try to focus the button several times, 80 ms apart, ignoring
    // failures while it is not yet attached.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the screen enters composition, not when `checking`
        // changes. The eight tries at 80 ms span about 640 ms, and if the button is still not
        // attached after that, nothing requests focus again.
        repeat(8) {
            delay(80)
            // `requestFocus` throws while the requester is not yet attached to a node, and
            // `runCatching` swallows that so the loop keeps going.
            runCatching { recheckFocus.requestFocus() }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brandBg)
            .padding(28.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Caps the column at 620 dp so long messages wrap; on narrower screens it shrinks inside
        // the outer 28 dp padding.
        Column(
            modifier = Modifier.widthIn(max = 620.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // `Fit` keeps the logo's aspect ratio inside the 300 × 180 dp box, so one dimension
            // may be left with empty space.
            Image(
                painter            = painterResource(R.drawable.welrino_logo_full),
                contentDescription = "Acme",
                modifier           = Modifier.width(300.dp).height(180.dp),
                contentScale       = ContentScale.Fit,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text       = "Service paused",
                color      = brandWhite,
                fontSize   = 26.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(14.dp))
            // Falls back to a generic line when no message was supplied.
            Text(
                text      = if (message.isBlank()) "Contact your provider to reconnect your service." else message,
                color     = mutedColor,
                fontSize  = 16.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(26.dp))
            // While `checking` is true the button ignores clicks, so it becomes usable again only
            // after the caller sets `checking` back to false.
            BlockButton(
                label          = if (checking) "Checking…" else "Check Again",
                focusRequester = recheckFocus,
                enabled        = !checking,
                onClick        = onRecheck,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text      = if (checking)
                    "Checking your service…"
                else
                    "Still off? You can go back and try another channel.",
                color     = mutedColor,
                fontSize  = 13.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text     = "Need help? help@support.example",
                color    = mutedColor,
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * Pill button: red fill with a ring and slight zoom while focused,
 * surface fill otherwise, and a dark red fill when disabled.
 */
@Composable
private fun BlockButton(
    label: String,
    focusRequester: FocusRequester,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Set only by `onFocusChanged` below, this state survives recomposition but starts as false
    // again whenever the button re-enters composition.
    var focused by remember { mutableStateOf(false) }
    // Disabled wins over focus, so a focused but disabled button gets the dark fill and no zoom,
    // yet it still shows the ring, because the border depends only on `focused`.
    val background = if (!enabled) {
        Color(0xFF8E0E12)
    } else if (focused) {
        brandRed
    } else {
        brandSurface2
    }
    // The modifier order matters. `scale` comes before `clip` and `background`, so the whole pill,
    // ring included, grows by 8%. `clip` precedes `background` so the fill is rounded, and
    // `padding` is last so the label sits inside the fill.
    Box(
        modifier = Modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focused = it.isFocused }
            .clickable(enabled = enabled) { onClick() }
            .scale(if (focused && enabled) 1.08f else 1.0f)
            .clip(RoundedCornerShape(24.dp))
            .background(background)
            .then(
                if (focused) Modifier.border(4.dp, focusRing, RoundedCornerShape(24.dp)) else Modifier
            )
            .padding(horizontal = 34.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text       = label,
            color      = brandWhite,
            fontSize   = 17.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
