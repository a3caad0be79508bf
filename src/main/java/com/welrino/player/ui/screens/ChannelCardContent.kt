/*
 * Draws one channel row: a 44dp rounded logo, then the channel name with an optional muted
 * subtitle filling the remaining width, then a trailing favorite button. The masterOn switch
 * chooses where the subtitle comes from. The favorite click is a remembered ToggleFavoriteAction
 * built from the view model and the entity.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

@Composable
internal fun ColumnScope.ChannelCardContent(
    entity: ChannelEntity,
    model: AppViewModel,
    masterOn: State<Boolean>,
    isFav: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ChannelLogo(
            url = entity.logoUrl,
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(6.dp)),
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = entity.name,
                color = brandWhite,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
            // Reading masterOn.value here makes this row recompose when the switch flips. When it
            // is on, the row shows the variant label; otherwise it shows the group title.
            val qualityOrGroup =
                if (masterOn.value) entity.variantLabel else entity.groupTitle
            // A blank label, such as an empty group title, drops the second line entirely instead
            // of drawing an empty Text.
            if (qualityOrGroup.isNotBlank()) {
                Text(
                    text = qualityOrGroup,
                    color = brandMuted,
                    fontSize = 12.sp,
                    maxLines = 1,
                )
            }
        }
        // Keyed on model and entity, so the same callback instance survives recompositions and is
        // rebuilt only when either of them changes.
        val onClick = remember(model, entity) {
            ToggleFavoriteAction(model, entity)
        }
        // The filled or empty favorite state comes from the caller's isFav, not from the entity
        // itself.
        IconButton(onClick = onClick) {
            ChannelFavoriteContent(isFav = isFav)
        }
    }
}
