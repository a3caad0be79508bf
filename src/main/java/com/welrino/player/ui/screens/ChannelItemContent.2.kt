/*
 * Draws one channel row of a lazy list as a full-width card, implementing the composable
 * (LazyItemScope, Int) function type so an instance can serve directly as item content. The
 * channel is looked up in items by index. The long-press action gets that channel together with
 * the shared holdTarget state. The click action gets it with the view model, navigator and
 * filtered list.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandSurface

/** Card for the channel at the given index; long press and click get their own actions. */
class ChannelItemContent(
    private val items: List<ChannelEntity>,
    private val filtered: State<List<ChannelEntity>>,
    private val vm: AppViewModel,
    private val nav: NavController,
    private val favKeys: State<Set<String>>,
    private val holdTarget: MutableState<com.welrino.player.data.db.ChannelEntity?>,
    private val masterOn: State<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Needed because combinedClickable is an experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        i: Int
    ) {
        // Throws if i is outside items, since the index refers to items and not to the filtered
        // list.
        val c = items[i]
        // Reading favKeys.value during composition makes this card recompose whenever the
        // favourite set changes.
        val fav = (favKeys.value).contains(c.channelKey)
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    onLongClick = remember(c) { SetHoldTargetAction(c, holdTarget) },
                    onClick = remember(filtered, c, vm, nav) { ChannelClickAction(c, vm, nav, filtered) },
                ),
            colors = CardDefaults.cardColors(containerColor = BrandSurface),
            content = {
                ChannelCardContent(c, vm, masterOn, fav)
            },
        )
    }
}
