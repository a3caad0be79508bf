/*
 * Renders one entry of a lazy list of custom guide entries, chosen by index. The entry's kind
 * decides whether it is treated as a movie, which changes the subtitle label and hides the rename
 * control. There are up to three click targets: the row, built from vm, the entry and nav; the
 * rename control, built from the entry and renameCh; and the remove control, built from vm and the
 * entry. renameCh is state held by the caller and is passed only to the rename handler.
 */
package com.welrino.player.ui.screens

import D1.r_2
import N0.k_2
import a0.b_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import q.E_2
import x.h_2

// One guide entry row; live channels can be renamed, every entry can be removed.
class CustomGuideItemContent(
    private val items: List<CustomGuideEntity>,
    private val vm: AppViewModel,
    private val nav: r_2,
    private val renameCh: MutableState<CustomGuideEntity?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * Called by the lazy list for each index it shows. The index must lie within items, or the
     * lookup throws.
     */
    override fun invoke(itemsScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val g = items[index]
        // Only the exact string movie counts as a movie. Any other kind, including an empty one or
        // a differently cased one, is shown as a live channel and gets the rename control.
        val isVirtualMovie = g.kind == "movie"
        // The row's handler is built during composition from vm, this entry and nav.
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(BrandSurface)
                .clickable(onClick = `MyGuideScreenKt$MyGuideScreen$9$2$2$1$1$1$1`(vm, g, nav))
                .padding(12.dp),
            horizontalArrangement = h_2.a,
            verticalAlignment = b_2.p,
        ) {
            Box(
                Modifier.size(44.dp).clip(RoundedCornerShape(6.dp)).background(BrandSurface2),
                contentAlignment = b_2.j,
            ) { ChannelLogo(g.logoUrl, Modifier.size(42.dp)) }
            // Name and label are stacked in a column inset 12dp from the logo box.
            Column(
                E_2.x(Modifier.padding(start = 12.dp), 1.0f),
                verticalArrangement = h_2.c,
                horizontalAlignment = b_2.q,
            ) {
                Text(
                    g.name,
                    color = BrandWhite,
                    fontSize = 17.sp,
                    fontWeight = k_2.j,
                )
                // The subtitle switches on isVirtualMovie, matching the check that hides rename
                // below.
                Text(
                    if (isVirtualMovie) "\uD83C\uDFAC Movie" else "\uD83D\uDCFA Live channel",
                    color = BrandMuted,
                    fontSize = 11.sp,
                )
            }
            // Movies skip this control entirely, so their row goes straight from the text column
            // to Remove.
            if (!isVirtualMovie) {
                // This clickable is nested inside the clickable row, so a tap here is taken by
                // this handler rather than the row's. The handler receives the entry and renameCh.
                Text(
                    "\u270F",
                    Modifier.clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = `MyGuideScreenKt$MyGuideScreen$9$2$2$1$1$2$3$1`(g, renameCh))
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    color = BrandMuted,
                    fontSize = 17.sp,
                )
            }
            // Remove appears for every entry, whatever its kind. Its handler gets vm and the
            // entry, and like rename it is nested inside the clickable row.
            Text(
                "\u2715 Remove",
                Modifier.clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = `MyGuideScreenKt$MyGuideScreen$9$2$2$1$1$2$4$1`(vm, g))
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                color = BrandRed,
                fontSize = 13.sp,
                fontWeight = k_2.k,
            )
        }
    }
}
