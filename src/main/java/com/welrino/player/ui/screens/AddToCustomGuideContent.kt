/*
 * Shows a hint when no tabs exist; otherwise shows the channel name above a column of tappable tab
 * labels. A tap passes that tab name to model.moveToCustomGuide and then sets the caller's
 * addTarget to null, which is this code's only write to that state.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.FocusRing

// Picker body: lists up to 12 custom guide tabs; picking one moves the channel there and closes the picker.
@Composable
internal fun AddToCustomGuideContent(guideCats:List<String>, entity: ChannelEntity, model: AppViewModel, addTarget: MutableState<ChannelEntity?>) {
    // An empty list shows only the hint text, with no channel name and no rows.
    if(guideCats.isEmpty()) Text("You haven't made any tabs yet. Open Custom and make a tab first, then add this channel to it.", color=BrandMuted, fontSize = 13.sp) else Column { Text(entity.name, modifier=Modifier.padding(bottom=6.dp), color=FocusRing, fontWeight=FontWeight.Bold)
        // Tabs past the twelfth are not rendered, so 15 tabs show 12. The channel to move comes
        // from the entity parameter, not from addTarget, so clearing addTarget afterwards does not
        // change which channel moves.
        guideCats.take(12).forEach { cat -> Text(cat, modifier=Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(BrandSurface2).clickable { model.moveToCustomGuide(entity, cat); addTarget.value=null}.padding(horizontal=14.dp, vertical=12.dp), fontSize=16.sp, fontWeight=FontWeight.SemiBold) } } }
