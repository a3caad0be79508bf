/*
 * Draws one clickable, focus-aware episode row for a lazy list, taking the episode at index i from
 * items and showing a red play marker followed by its title. The row's focus state picks both its
 * background colour and a 3dp focus-ring border. A click calls onPlay with the whole allEps list
 * and the position seasonOffset + i, so a row's index within items is mapped onto its index within
 * allEps.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing

/**
 * Instances are used as the item content of a lazy list, which passes the row index as i.
 */
class SeriesDetailViewItemContent(private val items: List<WelriNoCatalog.Episode>, private val onPlay: (List<WelriNoCatalog.Episode>, Int) -> Unit, private val allEps: List<WelriNoCatalog.Episode>, private val seasonOffset: Int) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        it: LazyItemScope,
        i: Int
    ) {
                // Throws if i is outside items, so the list must be sized from this same items
                // list.
                val ep = items[i]
                // focusMod has to come first in the modifier chain, and isFocused drives the
                // background and border choices below.
                val (focusMod, isFocused) = rememberFocusBorder()

                Row(
                    modifier = focusMod
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (isFocused) BrandSurface2 else BrandSurface)
                        .then(if (isFocused) Modifier.border(3.dp, FocusRing, RoundedCornerShape(8.dp)) else Modifier)
                        .clickable(
                            onClick = remember(onPlay, allEps, seasonOffset, i) {
                                // Keyed on all four inputs so the click action is rebuilt only
                                // when one of them changes; for example, seasonOffset 10 and i 2
                                // plays allEps at 12.
                                SeriesDetailViewPlayAction(onPlay, allEps, seasonOffset, i)
                            }
                        )
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "▶",
                        modifier = Modifier.padding(end = 10.dp),
                        color = BrandRed,
                        fontSize = 14.sp
                    )
                    // One line only, so long titles end in an ellipsis rather than making the row
                    // taller.
                    Text(
                        text = ep.title,
                        color = BrandWhite,
                        fontSize = 14.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
    }
}
