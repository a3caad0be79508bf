/*
 * Renders the guide layout settings card: guide size, 12/24-hour clock, on-screen clock options
 * and accent color. Guide size, clock format and accent highlights come from the State objects
 * passed in, while the on-screen clock options come from a JSON string on the view model's
 * settings that is decoded into a ClockStyle. Every control writes back through a setter on the
 * view model. The highlights update when the new value arrives and the card recomposes. Each clock
 * change copies the whole current ClockStyle with one field altered and passes it to
 * setClockStyle.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ClockStyle
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.accentChoices
import com.welrino.player.ui.theme.accentColor
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/** Guide-layout card content (Settings): guide size, clock format, on-screen clock options and accent color. */
internal class GuideLayoutCardContent(
    private val vm: AppViewModel,
    private val guideDensity: State<String>,
    private val clock24: State<Boolean>,
    private val accent: State<String>,
) {
    /**
     * cardScope is never read; the card lays itself out in its own Column instead of using the
     * caller's scope.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Local copies let the lambdas below capture these values directly rather than through
        // this.
        val vm = this.vm
        val guideDensity = this.guideDensity
        val clock24 = this.clock24
        val accent = this.accent
        Column(
            modifier = Modifier.padding(16.dp),
        ) {
            Text("TV Guide Layout", color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            // Local helper for string-keyed options. Each Pair is (stored key, label), and a chip
            // is highlighted only when its key equals selected exactly. The row scrolls
            // horizontally so long sets such as the four corners still fit.
            @Suppress("NAME_SHADOWING")
            @Composable
            fun chipRow(
                label: String,
                options: List<Pair<String, String>>,
                selected: String,
                onSelect: (String) -> Unit,
            ) {
                Text(
                    label,
                    color = brandMuted, fontSize = 13.sp,
                    modifier = Modifier.padding(top = 10.dp),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(top = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    options.forEach { (v, name) ->
                        val onSelect: () -> Unit = remember(onSelect, v) { { onSelect(v) } }
                        OptionChip(name, selected == v, 16, onSelect)
                    }
                }
            }
            // Guide grid size: three presets, biggest first.
            Text(
                "Guide size",
                color = brandMuted, fontSize = 13.sp,
                modifier = Modifier.padding(top = 10.dp),
            )
            Row(
                modifier = Modifier.padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The first element of each pair is both the value sent to setGuideDensity and the
                // value compared with guideDensity. If the stored value matches none of them, no
                // chip is highlighted.
                val densityChoices = listOf(
                    Pair("COMFORTABLE", "Big"),
                    Pair("COZY", "Medium"),
                    Pair("COMPACT", "Small"),
                )
                densityChoices.forEach { (v, name) ->
                    val selected = guideDensity.value == v
                    // The click lambda is reused across recompositions until vm or this chip's
                    // value changes.
                    val onClick: () -> Unit = remember(vm, v) {
                        { vm.setGuideDensity(v) }
                    }
                    OptionChip(name, selected, 18, onClick)
                }
            }
            Text(
                "Clock",
                color = brandMuted, fontSize = 13.sp,
                modifier = Modifier.padding(top = 12.dp),
            )
            Row(
                modifier = Modifier.padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Because clock24 is a Boolean, exactly one of these two chips is highlighted at
                // any time.
                val clockChoices = listOf(Pair(false, "12-hour"), Pair(true, "24-hour"))
                clockChoices.forEach { (mode24, label) ->
                    val selected = clock24.value == mode24
                    val onClick: () -> Unit = remember(vm, mode24) {
                        { vm.setClock24h(mode24) }
                    }
                    OptionChip(label, selected, 18, onClick)
                }
            }

            // On-screen clock; its options only show while it is on.
            fun setCs(cs: ClockStyle) = vm.setClockStyle(cs)
            // The empty initial value is decoded on the first frame, before the settings flow
            // emits its stored JSON.
            val clockStyleJson by vm.settings.clockStyle.collectAsState(initial = "")
            // The style is decoded on every recomposition, so the controls below always reflect
            // the latest emitted JSON.
            val clockStyle = ClockStyle.decode(clockStyleJson)
            Text(
                "On-screen clock",
                color = brandWhite, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(top = 16.dp),
            )
            // The callback is remembered with clockStyle as a key. A stale lambda would copy an
            // older style and silently undo changes made to other fields since then.
            HomeToggleRow(
                "Show the clock on screen", clockStyle.on,
                remember(vm, clockStyle) { { on: Boolean -> setCs(clockStyle.copy(on = on)) } },
            )
            // While the clock is off, these controls are not composed. Their fields stay in the
            // stored style and reappear unchanged when it is turned back on.
            if (clockStyle.on) {
                chipRow(
                    "Show it",
                    listOf(Pair("ALL", "Everywhere"), Pair("VIDEO", "Only while watching")),
                    clockStyle.where,
                    remember(vm, clockStyle) { { where: String -> setCs(clockStyle.copy(where = where)) } },
                )
                chipRow(
                    "Corner",
                    listOf(Pair("TL", "↖ Top left"), Pair("TR", "↗ Top right"), Pair("BL", "↙ Bottom left"), Pair("BR", "↘ Bottom right")),
                    clockStyle.corner,
                    remember(vm, clockStyle) { { corner: String -> setCs(clockStyle.copy(corner = corner)) } },
                )
                // Opacity is an Int, so it is turned into a string to match the keys, and the
                // chosen key is parsed back with toInt. For example, an opacity of 75 gives "75"
                // and highlights Medium. A stored value such as 60 highlights nothing.
                chipRow(
                    "How light / dark",
                    listOf(Pair("25", "Faint"), Pair("50", "Light"), Pair("75", "Medium"), Pair("100", "Solid")),
                    clockStyle.opacity.toString(),
                    remember(vm, clockStyle) { { pct: String -> setCs(clockStyle.copy(opacity = pct.toInt())) } },
                )
                chipRow(
                    "Size",
                    listOf(Pair("S", "Small"), Pair("M", "Medium"), Pair("L", "Large")),
                    clockStyle.size,
                    remember(vm, clockStyle) { { size: String -> setCs(clockStyle.copy(size = size)) } },
                )
                chipRow(
                    "Color",
                    listOf(Pair("WHITE", "White"), Pair("GOLD", "Gold"), Pair("RED", "Red")),
                    clockStyle.color,
                    remember(vm, clockStyle) { { color: String -> setCs(clockStyle.copy(color = color)) } },
                )
                // Background behind the clock: none / light box / dark box.
                chipRow(
                    "Background",
                    listOf(Pair("NONE", "None (see-through)"), Pair("LIGHT", "Light box"), Pair("DARK", "Dark box")),
                    clockStyle.bg,
                    remember(vm, clockStyle) { { bg: String -> setCs(clockStyle.copy(bg = bg)) } },
                )
                // Like the toggles above, this one copies the latest clockStyle and changes only
                // one flag.
                HomeToggleRow(
                    "Show seconds", clockStyle.seconds,
                    remember(vm, clockStyle) { { on: Boolean -> setCs(clockStyle.copy(seconds = on)) } },
                )
                // The date flag is written the same way, copying the latest style so no other
                // field is lost.
                HomeToggleRow(
                    "Show the date", clockStyle.date,
                    remember(vm, clockStyle) { { on: Boolean -> setCs(clockStyle.copy(date = on)) } },
                )
            }

            // Accent color swatches: the focused swatch gets a white ring, the selected one
            // a focus-ring colored ring.
            Text(
                "Accent color",
                color = brandMuted, fontSize = 13.sp,
                modifier = Modifier.padding(top = 12.dp),
            )
            Row(
                modifier = Modifier.padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Each swatch is highlighted by comparing the accent choice with accent.value.
                accentChoices.forEach { choice ->
                    val selected = accent.value == choice
                    // This is called inside the loop, so each swatch gets its own result. That
                    // result is split into the modifier that starts the swatch's chain and a flag
                    // telling whether the swatch is focused.
                    val (pulseMod, focused) = rememberFocusBorder()
                    val dotBase = pulseMod
                        .size(38.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(accentColor(choice))
                    // Focus is checked before selection, so a selected swatch that is focused
                    // shows the 4dp white ring rather than the 3dp focus-ring border.
                    val ring = if (focused) {
                        Modifier.border(4.dp, brandWhite, RoundedCornerShape(10.dp))
                    } else if (selected) {
                        Modifier.border(3.dp, focusRing, RoundedCornerShape(10.dp))
                    } else {
                        Modifier
                    }
                    // The ring is appended after clip and background, so the border is drawn over
                    // the filled swatch.
                    val dot = dotBase.then(ring)
                    val onAccent: () -> Unit = remember(vm, choice) {
                        { vm.setAccent(choice) }
                    }
                    // The Box has no children; size, fill, ring and click handling all come from
                    // the modifier chain.
                    Box(
                        modifier = dot.clickable(onClick = onAccent),
                    )
                }
            }
        }
    }
}
