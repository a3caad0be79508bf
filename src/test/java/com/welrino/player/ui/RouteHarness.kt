package com.welrino.player.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.theme.WelriNoTheme
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import stubs.Stubs

/**
 * What the screen tests use to open a route of the app's real route table.
 *
 *     @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
 *     val h = RouteHarness.open(rule, "favorites")   // stand-ins started; AppRoot9 composed; route opened
 *     h.vm                                             // the real AppViewModel (the activity's, as viewModel() gives it)
 *     h.nav.currentDestination?.route                  // where the screen navigated to
 *     RouteHarness.addDemoPlaylist(rule, h.vm)         // the panel stand-in's demo playlist, its channels loaded
 *     RouteHarness.watch(h.vm, h.vm.favorites)         // keeps WhileSubscribed flows running for assertions
 *     RouteHarness.await(rule) { h.vm.favorites.value.isNotEmpty() }  // polls, letting the main looper run
 *
 * The licence check stays in force (the stand-in refuses it); the test starts past the gate: appLicensed is a
 * state holding true. The splash is popped, so the route is the only entry on the back stack. The stand-in's
 * update offer (a dialog window) starts dismissed.
 */
object RouteHarness {
    class Opened(val vm: AppViewModel, val nav: NavHostController)

    fun open(rule: AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, ComponentActivity>, route: String): Opened {
        Stubs.start()
        val vm = ViewModelProvider(rule.activity)[AppViewModel::class.java]
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            val playlists = vm.playlists.collectAsState()
            val startOn = vm.settings.startOn.collectAsState(initial = "HOME")
            val update = vm.update.collectAsState()
            val reminderDue = vm.reminderDue.collectAsState()
            val updateDismissed = remember { mutableStateOf(true) } // the update offer stands dismissed ("Later")
            val licensed = remember { mutableStateOf<Boolean?>(true) }
            WelriNoTheme { AppRoot9(nav, playlists, startOn, vm, update, updateDismissed, reminderDue, licensed)() }
        }
        rule.runOnIdle { nav.navigate(route) { popUpTo("splash") { inclusive = true } } }
        rule.waitForIdle()
        return Opened(vm, nav)
    }

    /**
     * Waits until [ok] holds (at most [ms]), running the main looper between tries: view-model work comes back
     * to it from IO threads, and compose's waitUntil does not run it under Robolectric.
     */
    fun await(rule: AndroidComposeTestRule<*, *>, ms: Long = 30_000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!ok()) {
            check(System.currentTimeMillis() < end) { "condition not met in $ms ms" }
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    /** Keeps [flows] collected in the view model's scope, as a screen would. */
    fun watch(vm: AppViewModel, vararg flows: StateFlow<*>) = flows.forEach { f -> vm.viewModelScope.launch { f.collect {} } }

    /**
     * Adds the panel stand-in's demo playlist through the view model and waits until its channels are loaded.
     * The database outlives a test in this JVM and refuses a second add: a demo playlist an earlier test added
     * is selected instead.
     */
    fun addDemoPlaylist(rule: AndroidComposeTestRule<*, *>, vm: AppViewModel): List<ChannelEntity> {
        val url = Stubs.panelBase() + "/get.php?username=demo&password=demo123&type=m3u_plus&output=ts"
        rule.runOnIdle { watch(vm, vm.channels, vm.playlists, vm.playlistsLoaded) }
        await(rule) { vm.playlistsLoaded.value }
        val existing = vm.playlists.value.firstOrNull { it.source == url }
        if (existing != null) {
            rule.runOnIdle { vm.selectPlaylist(existing.id) }
            await(rule) { vm.channels.value.isNotEmpty() && vm.channels.value.all { it.playlistId == existing.id } }
            return vm.channels.value
        }
        var done: Boolean? = null
        rule.runOnIdle { vm.addRemotePlaylist("Demo", url, "") { done = it } }
        await(rule) { done != null }
        check(done == true) { "the demo playlist did not load" }
        await(rule) { vm.channels.value.isNotEmpty() }
        return vm.channels.value
    }
}
