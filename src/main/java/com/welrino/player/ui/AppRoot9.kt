package com.welrino.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.welrino.player.data.network.PanelDirect
import com.welrino.player.ui.components.UpdateDialog
import com.welrino.player.ui.screens.*
import com.welrino.player.update.VersionInfo

/**
 * Bundles the root's state holders so a caller can render the whole app by invoking this object;
 * invoke passes them on unchanged.
 */
internal class AppRoot9(
    private val nav: NavHostController,
    private val playlists: State<Any>,
    private val startOn: State<Any>,
    private val vm: AppViewModel,
    private val update: State<VersionInfo?>,
    private val updateDismissed: MutableState<Boolean>,
    private val reminderDue: State<AppViewModel.Reminder?>,
    private val appLicensed: State<Boolean?>,
) {
    @Composable
    operator fun invoke() = AppRoot9Content(
        nav,
        playlists,
        startOn,
        vm,
        update,
        updateDismissed,
        reminderDue,
        appLicensed,
    )
}

@Composable
private fun AppRoot9Content(
    nav: NavHostController,
    playlists: State<Any>,
    startOn: State<Any>,
    vm: AppViewModel,
    update: State<VersionInfo?>,
    updateDismissed: MutableState<Boolean>,
    reminderDue: State<AppViewModel.Reminder?>,
    appLicensed: State<Boolean?>,
) {
    // The NavHost is emitted first, so the dialogs, activation gate and banner below are all
    // emitted after it.
    // While the licence gate below shows, a key meant for a screen under it (one that took the focus) is kept, and the
    // focus goes back to the gate.
    val gateFocus = remember { FocusRequester() }
    NavHost(nav, "splash", Modifier.onPreviewKeyEvent { if (appLicensed.value == false) gateFocus.requestFocus(); appLicensed.value == false }) {
        // Only the splash route receives the playlist and start-destination states; every other
        // screen gets the view model.
        @Suppress("UNCHECKED_CAST")
        composable("splash", content = StartupRoute(nav, playlists as State<List<*>>, startOn as State<String>))
        composable("home") { MainShellScreen(vm, nav) }
        composable("playlists") { PlaylistsScreen(vm, nav) }
        composable("add_playlist") { AddPlaylistScreen(vm, nav) }
        composable("browse") { ChannelBrowserScreen(vm, nav) }
        composable("live") { EpgGuideScreen(vm, nav) }
        composable("live_menu") { LiveTvMenuScreen(vm, nav) }
        composable("sports") { SportsScreen(vm, nav) }
        composable("movies") { MoviesScreen(vm, nav) }
        composable("series") { SeriesScreen(vm, nav) }
        composable("nownext") { NowNextScreen(vm, nav) }
        composable("search") { SearchScreen(vm, nav) }
        composable("player") { PlayerScreen(vm, nav) }
        composable("guide") { GuideScreen(vm, nav) }
        composable("favorites") { FavoritesScreen(vm, nav) }
        composable("myguide") { MyGuideScreen(vm, nav) }
        composable("downloads") { DownloadsScreen(vm, nav) }
        composable("hidden") { HiddenChannelsScreen(vm, nav) }
        composable("category-manager") { CategoryManagerScreen(vm, nav) }
        composable("lineup") { MasterLineupScreen(vm, nav) }
        composable("lineup-unmatched") { UnmatchedChannelsScreen(vm, nav) }
        composable("recent") { RecentScreen(vm, nav) }
        composable("recordings") { RecordingsScreen(vm, nav) }
        composable("continue") { ContinueWatchingScreen(vm, nav) }
        composable("multiview") { MultiViewScreen(vm, nav) }
        composable("ppv") { PpvScreen(vm, nav) }
        composable("direct") { DirectUrlScreen(vm, nav) }
        composable("settings") { SettingsScreen(vm, nav) }
        composable("about") { AboutScreen(nav) }
        composable("login") { WelriNoLoginScreen(vm, nav) }
        composable("activate") { MacActivationScreen(vm, nav) }
    }

    val u = update.value
    // Dismissal is sticky: nothing here resets updateDismissed, so a later VersionInfo stays
    // hidden while the flag is true.
    if (u != null && !updateDismissed.value) {
        UpdateDialog(u, onDismiss = { updateDismissed.value = true })
    }

    // Диалог напоминания, пока оно не закрыто.
    val due = reminderDue.value
    // Every exit calls dismissReminderDue. The dialog closes only when reminderDue becomes null.
    // "Play" hands the reminder to the model before opening the player. While the licence gate is up the
    // reminder waits; it shows once the gate lifts.
    if (due != null && appLicensed.value != false) {
        AlertDialog(
            onDismissRequest = { vm.dismissReminderDue() },
            confirmButton = {
                TextButton(onClick = {
                    vm.playReminder(due)
                    nav.navigate("player")
                }) { Text("Play") }
            },
            dismissButton = {
                TextButton(onClick = { vm.dismissReminderDue() }) { Text("Dismiss") }
            },
            text = {
                Text(
                    due.title + "\n\nOn " + due.name,
                )
            },
        )
    }

    // Only an explicit false shows the gate; null shows nothing, the same as true. onRecheck
    // re-runs the license check, and the gate stays until appLicensed stops being false.
    if (appLicensed.value == false) {
        // While shown the gate takes every tap and, holding the focus, every key (OK presses Check Again): none reach the
        // screens under it.
        LaunchedEffect(Unit) { gateFocus.requestFocus() }
        Box(Modifier.pointerInput(Unit) {}.focusRequester(gateFocus).onKeyEvent { true }) {
            ActivationGateScreen(
                deviceMac = vm.deviceMac(),
                deviceKey = vm.deviceKey(),
                onRecheck = { vm.checkAppLicense() },
            )
        }
    }

    // Comes from the shared PanelDirect flag. The pill sits bottom-centre, 14 dp in from the
    // edges, over whatever else is drawn.
    val degraded by PanelDirect.degraded.collectAsState()
    if (degraded) {
        Box(Modifier.fillMaxSize().padding(14.dp), contentAlignment = Alignment.BottomCenter) {
            // An alpha of 0xCC is 204/255, so the text sits on black that is about 80% opaque.
            Text(
                text = "Reconnecting\u2026",
                modifier = Modifier
                    .background(Color(0xCC000000), RoundedCornerShape(12.dp))
                    .padding(10.dp, 4.dp),
                color = Color.White,
                fontSize = 13.sp,
            )
        }
    }
}
