/*
 * Lets the user pick a custom guide tab to move a channel into. When guideCats holds no tabs, it
 * shows a hint instead of a list. Otherwise it shows the channel name followed by up to twelve
 * clickable tab rows. A click passes the tab name to the model's moveToCustomGuide and then clears
 * addTarget, which ends the selection.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing

@Composable
fun ChannelMoveContent(guideCats: State<List<String>>, ch: ChannelEntity, model: com.welrino.player.ui.AppViewModel, addTarget: MutableState<ChannelEntity?>) {
            // Reading guideCats.value here subscribes this composable to the State. When the first
            // tab is added, recomposition switches the view from the hint to the list.
            if (guideCats.value.isEmpty()) {
                Text(
                    "You haven't made any tabs yet. Open Custom and make a tab first, then add this channel to it.",
                    color = BrandMuted,
                )
            } else {
                // In each tab row, clip comes before background, so the fill takes the rounded
                // shape. Padding comes after clickable, so the padded area also responds to
                // clicks.
                Column {
                    Text(
                        ch.name,
                        modifier = Modifier.padding(bottom = 6.dp),
                        color = FocusRing,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Only the first twelve tabs are offered
                    guideCats.value.take(12).forEach { tab ->
                        Text(
                            text = tab,
                            color = BrandWhite,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(BrandSurface2)
                                    .clickable { moveChannelToTab(model, ch, tab, addTarget) }
                                    .padding(horizontal = 14.dp, vertical = 12.dp),
                        )
                    }
                }
            }
}

/**
 * Moves first, then clears addTarget. For example, a click on the tab "News" calls
 * moveToCustomGuide(ch, "News") and the selection closes.
 */
fun moveChannelToTab(model: com.welrino.player.ui.AppViewModel, ch: ChannelEntity, tab: String, addTarget: MutableState<ChannelEntity?>) {
                                        model.moveToCustomGuide(ch, tab)
                                        addTarget.value = null
            }
