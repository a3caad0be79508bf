/*
 * Hosts the app's main screen: a fixed sidebar of navigation entries beside the content of the
 * selected tab. MainShellScreen shows onboarding or the shell once playlists have loaded.
 * MainShell keeps the selected tab in saveable state and narrows both the tab and the sidebar
 * under Kids Mode. It turns each sidebar click into a tab switch, a guide category or a navigation
 * through onNavItemSelected. The sidebar entries come from shellNavItems, rebuilt when the remote
 * config, the Coming Up badge or Kids Mode changes. The BYO contact dialog is drawn after the row,
 * so it sits over the shell whenever the view model reports that details are needed.
 */
package com.welrino.player.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsBasketball
import androidx.compose.material.icons.filled.SportsMma
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Theaters
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.Landscape
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.welrino.player.config.RemoteConfig
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/** The tab keys [MainShellMainContent] shows in the shell; anything else opens as a route. */
internal val SHELL_TABS = setOf(
    "HOME", "MOVIES", "SERIES", "SPORTS", "KIDS", "NEWS", "COMINGUP", "MOVIENET", "WESTERN", "CUSTOM",
    "WRESTLING", "HORROR",
)

/**
 * Route "home": the sidebar shell. With no playlist yet the onboarding of [HomeScreen] shows
 * instead (log in, activate, add a playlist, play a direct URL). Otherwise the sidebar lists the
 * shell's tabs and the app's other screens, and [MainShellMainContent] shows the active tab with
 * the maintenance and announcement banners above it. The BYO contact dialog opens over the shell
 * while the backend asks for this device's contact details.
 */
@Composable
fun MainShellScreen(vm: AppViewModel, nav: NavHostController) {
    // Both flows are read together below: the loaded flag tells an empty list before loading from
    // an empty list after it.
    val playlists by vm.playlists.collectAsState()
    val playlistsLoaded by vm.playlistsLoaded.collectAsState()

    // Fills the "new" badge of Coming Up.
    LaunchedEffect(Unit) { vm.refreshComingUp() }

    // The empty list before the first load is not "no playlists".
    if (playlistsLoaded && playlists.isEmpty()) HomeScreen(vm, nav) else MainShell(vm, nav)
}

/**
 * Lays out the sidebar and the content pane side by side and shows the BYO dialog on top when the
 * view model asks for it.
 */
@Composable
private fun MainShell(vm: AppViewModel, nav: NavHostController) {
    val config = vm.config.collectAsState()
    val announcement = vm.announcement.collectAsState()
    val byoInfo by vm.byoInfoNeeded.collectAsState()
    val comingUpNew by vm.comingUpHasNew.collectAsState()
    // rememberSaveable keeps the chosen tab when the activity is recreated, for example on
    // rotation.
    val tab = rememberSaveable { mutableStateOf("HOME") }
    val kids by vm.kidsMode.collectAsState()
    // Kids Mode shows only the Kids tab (and Settings, where the PIN turns it off).
    val active = if (kids) "KIDS" else tab.value
    // Shared with MainShellMainContent, which receives this state object.
    val contentFocused = remember { mutableStateOf(false) }

    // Back from a tab returns to the home tab; on the home tab it leaves as usual.
    BackHandler(enabled = tab.value != "HOME") { tab.value = "HOME" }

    // In Kids Mode only the Kids tab and Settings stay, since every other entry fails the filter.
    val items = remember(config.value, comingUpNew, kids) {
        shellNavItems(config.value, comingUpNew).filter { !kids || it.tab == "KIDS" || it.route == "settings" }
    }
    Row(Modifier.fillMaxSize().background(brandBg)) {
        LazyColumn(Modifier.width(210.dp).fillMaxHeight().background(brandSurface).padding(vertical = 10.dp)) {
            // Keys are the labels, which are all distinct in shellNavItems.
            items(items, key = { it.label }) { item ->
                NavItemRow(item, selected = item.tab != null && item.tab == active) {
                    onNavItemSelected(
                        item,
                        onTab = { tab.value = it },
                        onRoute = { nav.navigate(it) },
                        onGuideCat = { vm.requestedCategory = it; nav.navigate("live") },
                    )
                }
            }
        }
        // weight(1f) gives the content pane all the width the 210 dp sidebar leaves.
        MainShellMainContent(
            vm, nav, config, announcement, active, tab, contentFocused,
            Modifier.weight(1f).fillMaxHeight(),
        )
    }

    // Drawn after the row, so it sits over the whole shell.
    if (byoInfo != null) ByoInfoDialog(vm)
}

/** The sidebar entries; the remote config switches Movies, Series, Sports, Now & Next and Search. */
private fun shellNavItems(config: RemoteConfig, comingUpNew: Boolean): List<NavItem> = buildList {
    add(NavItem("Home", Icons.Default.Home, tab = "HOME"))
    add(NavItem("Live TV", Icons.Default.LiveTv, route = "live_menu"))
    if (config.enabled("movies")) add(NavItem("Movies", Icons.Default.Movie, tab = "MOVIES"))
    if (config.enabled("series")) add(NavItem("Series", Icons.Default.Tv, tab = "SERIES"))
    if (config.enabled("sportsHub")) add(NavItem("Sports", Icons.Default.SportsBasketball, tab = "SPORTS"))
    add(NavItem("News", Icons.Default.Newspaper, tab = "NEWS"))
    add(NavItem("Kids", Icons.Default.ChildCare, tab = "KIDS"))
    add(NavItem("Movie Networks", Icons.Default.Theaters, tab = "MOVIENET"))
    // The badge dot shows while the view model reports new Coming Up items.
    add(NavItem("Coming Up", Icons.Default.Event, tab = "COMINGUP", badge = comingUpNew))
    add(NavItem("Western", Icons.Default.Landscape, tab = "WESTERN"))
    add(NavItem("Wrestling", Icons.Default.SportsMma, tab = "WRESTLING"))
    add(NavItem("Horror", Icons.Default.NightsStay, tab = "HORROR"))
    add(NavItem("My Guide", Icons.Default.Star, tab = "CUSTOM"))
    if (config.enabled("nowNext")) add(NavItem("Now & Next", Icons.Default.Schedule, route = "nownext"))
    add(NavItem("All Channels", Icons.Default.List, route = "browse"))
    add(NavItem("Favorites", Icons.Default.Favorite, route = "favorites"))
    if (config.enabled("search")) add(NavItem("Search", Icons.Default.Search, route = "search"))
    add(NavItem("Recently Watched", Icons.Default.History, route = "recent"))
    add(NavItem("Recordings", Icons.Default.FiberManualRecord, route = "recordings"))
    add(NavItem("Downloads", Icons.Default.Download, route = "downloads"))
    add(NavItem("EPG Sources", Icons.Default.Info, route = "guide"))
    add(NavItem("Playlists", Icons.Default.List, route = "playlists"))
    add(NavItem("Play Direct URL", Icons.Default.Link, route = "direct"))
    add(NavItem("Settings", Icons.Default.Settings, route = "settings"))
}

/** A tab switches the shell's content, a guide category opens the guide there, a route navigates. */
internal fun onNavItemSelected(
    item: NavItem,
    onTab: (String) -> Unit,
    onRoute: (String) -> Unit,
    onGuideCat: (String) -> Unit,
) {
    // The first non-null field wins: tab, then guide category, then route. An item with none of
    // them does nothing.
    when {
        item.tab != null -> onTab(item.tab)
        item.guideCat != null -> onGuideCat(item.guideCat)
        item.route != null -> onRoute(item.route)
    }
}

@Composable
private fun NavItemRow(item: NavItem, selected: Boolean, onClick: () -> Unit) {
    val (focusMod, focused) = rememberFocusBorder()
    Row(
        focusMod.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) brandRed else if (focused) brandSurface2 else Color.Transparent)
            .then(if (focused) Modifier.border(2.dp, focusRing, RoundedCornerShape(8.dp)) else Modifier)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(item.icon, null, Modifier.size(20.dp), tint = if (selected) brandWhite else brandMuted)
        Text(
            item.label, Modifier.padding(start = 12.dp).weight(1f), color = brandWhite, fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium, maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Something new waits behind this entry.
        if (item.badge) Box(Modifier.size(8.dp).clip(CircleShape).background(brandRed))
    }
}

/**
 * The BYO contact dialog: it stays until the details are sent (the backend needs them to keep the
 * service running), so it cannot be dismissed. The room goes to the backend with the details.
 */
@Composable
private fun ByoInfoDialog(vm: AppViewModel) {
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val location = remember { mutableStateOf("") }
    val room = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // Counts digits anywhere in the field, so punctuation and spaces are ignored. For example,
    // "(555) 123-4567" has 10 digits and passes; "555-12" has 5 and fails.
    val phoneOk = phone.value.count { it.isDigit() } >= 7
    val emailOk = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email.value.trim())
    // Only first name, phone and email are required; last name, location and room may stay blank.
    val valid = firstName.value.isNotBlank() && phoneOk && emailOk
    // An empty dismiss callback plus the disabled back-press and outside-click dismissal keep the
    // dialog open until the details are sent.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Card(colors = CardDefaults.cardColors(containerColor = brandSurface)) {
            // The room is saved before the contact details are submitted. The done callback from
            // the content is passed through to submitByoInfo, and the error and busy states are
            // handed to the content.
            ByoInfoDialogContent(
                firstName, lastName, phone, email, location, room, valid, phoneOk, emailOk,
                onSubmit = { name, ph, em, loc, roomId, done ->
                    vm.saveRoom(roomId)
                    vm.submitByoInfo(name, ph, em, loc, done)
                },
                error, busy,
            )
        }
    }
}
