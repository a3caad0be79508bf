/*
 * Renders one row of a lazy list: the entry at the given index is treated as a GroupCount and
 * drawn as a full-width card with the brand surface color. The card's click handler is a
 * GroupClickAction built from the constructor's playlist and open-state holders.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.welrino.player.data.db.GroupCount
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.ui.theme.brandSurface

class CategoryManagerItemsContent(private val items: List<Any>, private val playlist: PlaylistEntity, private val openPlaylist: MutableState<PlaylistEntity?>, private val openCategory: MutableState<String?>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry of items must be a GroupCount and index must lie within items, or this line
        // throws.
        val p = items[index] as GroupCount
        // Each click hands this playlist, the group and both open-state holders to
        // GroupClickAction.
        Card(
            onClick = GroupClickAction(playlist, p, openPlaylist, openCategory),
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = brandSurface),
        ) {
            GroupCard(p)
        }
    }
}
