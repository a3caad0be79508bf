package com.welrino.player.ui.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.ui.AccessBlockOverlay
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.RouteHarness
import com.welrino.player.ui.theme.WelriNoTheme
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BackendStub
import stubs.Stubs

/** The home shell and the screens it leads to, each opened from its route with the real view model. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w1920dp-h1400dp")
class ShellScreensTest {

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private val demoM3u get() = Stubs.panelBase() + "/get.php?username=demo&password=demo123&type=m3u_plus&output=ts"

    private fun await(ok: () -> Boolean) = RouteHarness.await(rule, ok = ok)
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun awaitText(text: String) = await { shows(text) }
    private fun click(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()
    private fun press(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    /** Types into the TvEditField whose box shows [shown]. */
    private fun type(shown: String, text: String) {
        rule.onNodeWithText(shown).performClick()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.waitForIdle()
    }

    /** Starts from no playlist at all (the database outlives each test). */
    private fun removeAllPlaylists(vm: AppViewModel) {
        rule.runOnIdle { RouteHarness.watch(vm, vm.playlists, vm.channels) }
        await { vm.playlistsLoaded.value }
        rule.runOnIdle { vm.playlists.value.forEach { vm.deletePlaylist(it.id) } }
        await { vm.playlists.value.isEmpty() }
    }

    /** Collects the view model's messages (the toasts of the app) from now on. */
    private fun messages(vm: AppViewModel): MutableList<String> {
        val out = java.util.Collections.synchronizedList(mutableListOf<String>())
        rule.runOnIdle { vm.viewModelScope.launch { vm.messages.collect { out += it } } }
        return out
    }

    private fun addDemo(vm: AppViewModel) {
        var done: Boolean? = null
        rule.runOnIdle { vm.addRemotePlaylist("Demo", demoM3u, "") { done = it } }
        await { done != null }
        assertTrue(done!!)
        await { vm.channels.value.isNotEmpty() }
    }

    /** J12: no playlist → the onboarding; with one → the sidebar shell, whose tabs swap the content. */
    @Test
    fun homeShowsOnboardingThenTheShellTabs() {
        val h = RouteHarness.open(rule, "home")
        removeAllPlaylists(h.vm)
        awaitText("Get started one of these ways:")
        rule.onNodeWithText("Add Playlist").assertIsDisplayed()
        addDemo(h.vm)
        awaitText("Live Channels")
        for ((tab, title) in listOf(
            "Kids" to "KIDS & FAMILY", "News" to "NEWS GUIDE", "Movie Networks" to "MOVIE NETWORKS",
            "Coming Up" to "COMING UP", "Western" to "WESTERN", "Wrestling" to "WRESTLING", "Horror" to "HORROR",
        )) {
            click(tab)
            awaitText(title)
        }
        click("Home")
        awaitText("Live Channels")
        // A sidebar route opens its screen above the shell.
        click("EPG Sources")
        await { h.nav.currentDestination?.route == "guide" }
    }

    /** J12: Back in the Movies, Series and My Guide tabs returns to the shell's Home tab. */
    @Test
    fun backInAShellTabReturnsHome() {
        val h = RouteHarness.open(rule, "home")
        RouteHarness.addDemoPlaylist(rule, h.vm)
        awaitText("Live Channels")
        for ((tab, title) in listOf("Movies" to "🎬  MOVIES", "Series" to "📺  SERIES", "My Guide" to "\u2b50  CUSTOM")) {
            click(tab)
            awaitText(title)
            rule.runOnIdle { rule.activity.onBackPressedDispatcher.onBackPressed() }
            awaitText("Live Channels")
        }
        assertEquals("home", h.nav.currentDestination?.route)
    }

    /** J36: with Kids Mode on, the shell offers only its Kids tab. */
    @Test
    fun kidsModeShowsOnlyTheKidsTab() {
        val h = RouteHarness.open(rule, "home")
        RouteHarness.addDemoPlaylist(rule, h.vm)
        awaitText("Live Channels")
        rule.runOnIdle { h.vm.setKidsMode(true) }
        awaitText("KIDS & FAMILY")
        assertFalse(shows("Live Channels") || shows("Movie Networks") || shows("All Channels"))
        rule.runOnIdle { h.vm.setKidsMode(false) }
        awaitText("Live Channels")
    }

    /** J36: while locked, Home's channel rows leave out the channels of an 18+ group; unlocked, they show. */
    @Test
    fun lockedHomeLeavesOutAdultChannels() {
        val h = RouteHarness.open(rule, "home")
        removeAllPlaylists(h.vm)
        val file = File(rule.activity.cacheDir, "velvet.m3u").apply {
            writeText(
                "#EXTM3U\n#EXTINF:-1 group-title=\"Local\",Harbor Local One\n${Stubs.panelBase()}/live/demo/demo123/104.ts\n" +
                    "#EXTINF:-1 group-title=\"Quarry Velvet 18+\",Quarry Velvet One\n${Stubs.panelBase()}/live/demo/demo123/501.ts\n"
            )
        }
        rule.runOnIdle { h.vm.importLocalPlaylist("Velvet", Uri.fromFile(file), "") {} }
        awaitText("Harbor Local One")
        assertFalse(shows("Quarry Velvet One"))
        rule.runOnIdle { h.vm.unlockAdult() }
        awaitText("Quarry Velvet One")
    }

    /** J7: an M3U address and an Xtream account each land their channels in Browse; a blank address adds nothing. */
    @Test
    fun addPlaylistByUrlAndByXtream() {
        val h = RouteHarness.open(rule, "add_playlist")
        val vm = h.vm
        removeAllPlaylists(vm)
        val said = messages(vm)
        // Blank address: the repository's message, and no playlist.
        press("Add Playlist")
        await { said.isNotEmpty() }
        assertEquals(0, vm.playlists.value.size)
        // M3U address.
        type("Playlist name", "Demo")
        type("http://example.com/playlist.m3u", demoM3u)
        press("Add Playlist")
        await { h.nav.currentDestination?.route == "browse" }
        await { vm.playlists.value.size == 1 && vm.channels.value.isNotEmpty() }
        assertTrue(said.contains("Playlist added successfully."))
        // Xtream account.
        rule.runOnIdle { h.nav.navigate("add_playlist") }
        click("Xtream Codes")
        type("Playlist name", "Family")
        type("http://example.com:8080", Stubs.panelBase())
        type("Username", "family")
        type("Password", "family123")
        press("Add Playlist")
        await { h.nav.currentDestination?.route == "browse" && vm.playlists.value.size == 2 }
        val family = vm.playlists.value.first { it.name == "Family" }
        await { vm.selectedPlaylistId.value == family.id && vm.channels.value.isNotEmpty() }
        assertTrue(family.source.contains("username=family"))
    }

    /** J8: "Import M3U File" picks a file and imports its channels. */
    @Test
    fun importLocalFile() {
        val h = RouteHarness.open(rule, "add_playlist")
        removeAllPlaylists(h.vm)
        val file = File(rule.activity.cacheDir, "local.m3u").apply {
            writeText("#EXTM3U\n#EXTINF:-1 group-title=\"Local\",Harbor Local One\n${Stubs.panelBase()}/live/demo/demo123/104.ts\n")
        }
        click("  Import M3U File")
        val shadow = shadowOf(rule.activity)
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        rule.runOnIdle { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        await { h.nav.currentDestination?.route == "browse" }
        await { h.vm.channels.value.any { it.name == "Harbor Local One" } }
        assertTrue(h.vm.playlists.value.single().isLocalFile)
    }

    /** J11: an XMLTV source added in "guide" fills the programmes; Remove deletes the source. */
    @Test
    fun epgSourceAddFillsGuideAndDelete() {
        val h = RouteHarness.open(rule, "guide")
        val vm = h.vm
        removeAllPlaylists(vm)
        addDemo(vm)
        RouteHarness.watch(vm, vm.epgSources)
        val before = vm.epgSources.value.size
        type("EPG Name", "Panel guide")
        type("EPG URL (XMLTV)", Stubs.panelBase() + "/epg.xml")
        click("Add EPG")
        awaitText("Panel guide")
        await { vm.epgSources.value.any { it.name == "Panel guide" && it.lastRefreshedAt > 0 } }
        // Now/next: the channels' programmes come from the stored guide.
        val chs = vm.channels.value.filter { !it.isHeader }
        rule.runOnIdle { vm.ensureGuideEpg(chs) }
        await { chs.any { !vm.guide.value[vm.epgKey(it)].isNullOrEmpty() } }
        val src = vm.epgSources.value.first { it.name == "Panel guide" }
        rule.onAllNodesWithContentDescription("Remove")[vm.epgSources.value.indexOf(src)].performClick()
        await { vm.epgSources.value.none { it.id == src.id } }
        assertEquals(before, vm.epgSources.value.size)
    }

    /** J3 sign-up: the access stand-in blocks this TV; its plans and prices show, a missing name is refused, then a pay link. */
    @Test
    fun signupShowsPlansFormAndPayLink() {
        Stubs.start()
        lateinit var vm: AppViewModel
        rule.setContent { WelriNoTheme { AccessBlockOverlay() } }
        rule.runOnIdle { vm = androidx.lifecycle.ViewModelProvider(rule.activity)[AppViewModel::class.java] }
        runBlocking { vm.settings.setActivationMac("") }
        rule.runOnIdle { vm.syncDevice() }
        await { vm.accessBlock.value != null }
        awaitText("Monthly \u2014 \$5.99 / month")
        rule.onNodeWithText("Yearly \u2014 \$49.99 / year").assertIsDisplayed()
        rule.onNodeWithText("Lifetime \u2014 \$99 once").assertIsDisplayed()
        click("Yearly \u2014 \$49.99 / year")
        rule.onNode(hasText("Full name") and hasSetTextAction()).performTextReplacement("")
        rule.onNode(hasText("Phone number") and hasSetTextAction()).performTextReplacement("555-0123")
        rule.onNode(hasText("Email address") and hasSetTextAction()).performTextReplacement("sam@example.com")
        click("Continue to secure payment \u203a")
        awaitText("Please enter your full name.")
        rule.onNode(hasText("Full name") and hasSetTextAction()).performTextReplacement("Sam Signup")
        click("Continue to secure payment \u203a")
        awaitText("https://vistaplay.example/pay/")
        rule.onNodeWithText("I've paid, check").assertIsDisplayed()
        assertTrue(BackendStub.received("/api/player/byo-start").any { "Sam Signup" in it && "yearly" in it })
    }

    /** J31: Coming Up lists the backend's posts and marks them seen; the movie network opens its titles. */
    @Test
    fun comingUpAndMovieNetwork() {
        val h = RouteHarness.open(rule, "home")
        val vm = h.vm
        removeAllPlaylists(vm)
        addDemo(vm)
        RouteHarness.watch(vm, vm.creds)
        click("Coming Up")
        awaitText("Harbor Lights season 3")
        rule.onNodeWithText("Golf weekend").assertIsDisplayed()
        // The post for another user is not shown to demo.
        assertFalse(shows("Family movie nights"))
        await { !vm.comingUpHasNew.value && runBlocking { vm.settings.comingUpSeen.first() }.contains("cu-3") }
        click("Movie Networks")
        awaitText("Night Harbor")
        rule.onNodeWithText("Night Harbor").performClick()
        await { h.nav.currentDestination?.route == "player" }
        assertEquals("Night Harbor", vm.play.value!!.let { it.channels[it.index].name })
    }
}
