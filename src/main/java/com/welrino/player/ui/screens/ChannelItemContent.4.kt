/*
 * Renders one row of a lazy list of channels, taking the entry by index from the list given at
 * construction. Membership is looked up in memberKeys by the channel's key. That one flag drives
 * both the click handler given to the row and the look of the trailing badge. Left to right, the
 * row holds a logo box, the channel name and the badge.
 */
package com.welrino.player.ui.screens

import N0.k_2
import a0.b_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing
import q.E_2
import x.h_2

// One channel row with a toggle that adds it to or removes it from the guide.
class ChannelItemContent(
    private val items: List<ChannelEntity>,
    private val memberKeys: HashSet<String>,
    private val vm: AppViewModel,
    private val cat: String,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * Called by the lazy list for each index it shows. The index must lie within items, or the
     * list lookup throws.
     */
    override fun invoke(itemsScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val c = items[index]
        // Membership depends on channelKey alone, so two entities sharing a key both show as
        // added. The set is only read here, never changed.
        val isIn = memberKeys.contains(c.channelKey)
        // The whole row is clickable. Its handler is built from isIn, vm, the channel and cat
        // during composition, so it acts on the membership seen when the row was last composed.
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(BrandSurface)
                .clickable(onClick = `MyGuideScreenKt$MyGuideScreen$3$2$1$2$1$1`(isIn, vm, c, cat))
                .padding(12.dp),
            horizontalArrangement = h_2.a,
            verticalAlignment = b_2.p,
        ) {
            // A 42dp logo inside a 44dp box leaves 1dp of the rounded backing visible on each
            // side.
            Box(
                Modifier.size(44.dp).clip(RoundedCornerShape(6.dp)).background(BrandSurface2),
                contentAlignment = b_2.j,
            ) { ChannelLogo(c.logoUrl, Modifier.size(42.dp)) }
            Text(
                c.name,
                E_2.x(Modifier.padding(start = 12.dp), 1.0f),
                color = BrandWhite,
                fontSize = 17.sp,
                fontWeight = k_2.j,
            )
            // The badge's text, background and text colour all switch on isIn. Added channels get
            // the second surface colour with focus-ring text, and the rest get a red background
            // with white text.
            Text(
                if (isIn) "\u2713 Added" else "\u2795 Add",
                Modifier.clip(RoundedCornerShape(8.dp)).background(if (isIn) BrandSurface2 else BrandRed)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = if (isIn) FocusRing else BrandWhite,
                fontSize = 14.sp,
                fontWeight = k_2.k,
            )
        }
    }
}
