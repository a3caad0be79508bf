/*
 * Builds the dialog body that files one channel into a tab the user has made, reading the tab
 * names from guideCats and writing the choice through the view model. Picking a tab runs addToTab,
 * which sends VOD entries and live channels to different model methods, closes the dialog through
 * guideAddOpen and then calls showBar. When there are no tabs, or when "Create a tab" is pressed,
 * openGuideTabs closes the dialog and navigates to the "myguide" route instead. The caller owns
 * every state object passed in.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing
import androidx.navigation.NavController

@Composable
internal fun AddToTabContent(
    entity: ChannelEntity?,
    nav: NavController,
    guideCats: State<List<String>>,
    guideAddOpen: MutableState<Boolean>,
    isVod: Boolean,
    model: AppViewModel,
    barTick: MutableIntState,
    barVisible: MutableState<Boolean>,
    // Shows the player bar again once the dialog closes.
    showBar: (MutableIntState, MutableState<Boolean>) -> Unit,
) {
    // Closes the dialog before navigating away, and does not call showBar, unlike addToTab.
    fun openGuideTabs() { guideAddOpen.value = false; nav.navigate("myguide") }
    fun addToTab(tab: String) {
        // A null entity saves nothing, but the dialog still closes and the bar still returns.
        if (entity != null) if (isVod) model.addVodToCustomGuide(entity, tab) else model.moveToCustomGuide(entity, tab)
        guideAddOpen.value = false; showBar(barTick, barVisible)
    }
    Column(
        modifier = Modifier.width(460.dp).clip(RoundedCornerShape(16.dp)).background(BrandSurface).padding(22.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("Add to a Custom tab", color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // A null entity leaves an empty subtitle rather than hiding the line.
        Text(entity?.name ?: "", color = FocusRing, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        // Reading guideCats.value during composition recomposes this body when the tab list
        // changes, so the empty-state branch switches by itself once a tab exists.
        if (guideCats.value.isEmpty()) {
            Text(
                "You haven't made any tabs yet. Open Custom and make a tab first, then come back and add this channel to it.",
                modifier = Modifier.padding(vertical = 6.dp),
                color = BrandMuted, fontSize = 14.sp,
            )
            Button(
                onClick = { openGuideTabs() },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = BrandRed),
            ) { Text("Open Custom") }
        } else {
            Text("PICK A TAB", modifier = Modifier.padding(top = 4.dp), color = BrandRed, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            // Only the first 12 tabs are listed, with no scrolling, so with 15 tabs the last three
            // cannot be picked here.
            guideCats.value.take(12).forEach { tab ->
                Text(
                    tab,
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(BrandSurface2)
                        .clickable { addToTab(tab) }.padding(horizontal = 14.dp, vertical = 12.dp),
                    color = BrandWhite, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                )
            }
            OutlinedButton(
                onClick = { openGuideTabs() },
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            ) { Text("Create a tab") }
        }
    }
}
