/*
 * Stacks the tab shell's content vertically: a maintenance banner and a timed announcement when
 * present, then the selected tab's screen below them. The config and the announcement are read
 * through State values, so a change to either recomposes this column. The screen is chosen from
 * activeTab, while the home screen's tab picks are written into the separate tab state.
 */
package com.welrino.player.ui.screens

import com.welrino.player.announce.Announcement
import com.welrino.player.config.RemoteConfig
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.TimedAnnouncement
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandWhite
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/** Renders the main content for the tab-bar shell: maintenance banner, announcement, and the active tab's screen. */
@Composable
internal fun MainShellMainContent(vm: AppViewModel, nav: NavController, config: State<RemoteConfig>, announcement: State<Announcement?>, activeTab: String, tab: MutableState<String>, contentFocused: MutableState<Boolean>, mod: Modifier) {
    // The caller's modifier sizes and places the whole column, banner included.
    Column(mod) {
        val remoteCfg = config.value
        // Both conditions must hold, so maintenance mode with a blank message shows no banner.
        if (remoteCfg.maintenanceMode && remoteCfg.maintenanceMessage.isNotBlank()) {
            Text(
                "\uD83D\uDEE0  ${remoteCfg.maintenanceMessage}",
                Modifier.fillMaxWidth().background(BrandRed).padding(horizontal = 16.dp, vertical = 10.dp),
                color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold
            )
        }
        // The announcement is shown only when non-null, and its dismiss callback calls
        // vm.dismissAnnouncement.
        announcement.value?.let { TimedAnnouncement(it, { vm.dismissAnnouncement() }, Modifier.padding(12.dp)) }
        // The active tab's screen takes the remaining height; its focus state is tracked for the shell.
        Box(Modifier.weight(1f).fillMaxWidth().onFocusChanged { contentFocused.value = it.isFocused }) {
            // Keys must match exactly, such as "MOVIES". Any other value, including an empty
            // string, falls to LiveHomeContent. This when reads activeTab, not tab, so a selection
            // written to tab changes the screen only when the caller passes the new activeTab.
            when (activeTab) {
                "MOVIES" -> MoviesScreen(vm, nav)
                "SERIES" -> SeriesScreen(vm, nav)
                "SPORTS" -> SportsScreen(vm, nav)
                "KIDS" -> CollectionScreen(vm, nav, "kids", "Kids & Family", "\uD83E\uDDF8", KIDS_LIVE)
                "NEWS" -> NewsScreen(vm, nav)
                "COMINGUP" -> ComingUpScreen(vm, nav)
                "MOVIENET" -> MovieNetworkScreen(vm, nav)
                "WESTERN" -> CollectionScreen(vm, nav, "western", "Western", "\uD83E\uDD20", WESTERN_LIVE)
                "CUSTOM" -> MyGuideScreen(vm, nav, isTv = true)
                "WRESTLING" -> CollectionScreen(vm, nav, "wrestling", "Wrestling", "\uD83E\uDD3C", WRESTLING_LIVE)
                "HORROR" -> CollectionScreen(vm, nav, "horror", "Horror", "\uD83C\uDF83", HORROR_LIVE)
                else -> LiveHomeContent(vm, nav, config = config.value, onTabSelect = { tab.value = it })
            }
        }
    }
}
