package com.welrino.player.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.player.PlayerFactory
import com.welrino.player.player.RecordingManager
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.RouteHarness
import com.welrino.player.util.LocalArea
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.File

/**
 * The hub and the screens that manage the app: home, playlists, recordings, settings and the parental lock.
 * The default screen size: with a width/height qualifier a Dialog holding a text field never gets idle under
 * Robolectric (robolectric/robolectric#8460), and these screens type into dialogs.
 */
@RunWith(AndroidJUnit4::class)
class SettingsScreensTest {

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private fun await(text: String, substring: Boolean = false) =
        RouteHarness.await(rule) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits, letting the main looper run, until [ok] holds. */
    private fun until(ok: () -> Boolean) = RouteHarness.await(rule, 15_000, ok)

    /** Waits until [read] (a stored value) gives [expected]. */
    private fun <T> stored(expected: T, read: suspend () -> T) = until { runBlocking { read() } == expected }

    /** The database outlives each test: start from no playlists. */
    private fun clearPlaylists(vm: AppViewModel) {
        until { vm.playlistsLoaded.value }
        rule.runOnIdle { vm.playlists.value.forEach { vm.deletePlaylist(it.id) } }
        until { vm.playlists.value.isEmpty() }
    }

    /** Taps [text] (a Settings chip, link or row); chips sit in sideways-scrolling rows of the scrolling page. */
    private fun tap(text: String, substring: Boolean = false) {
        rule.onNodeWithText(text, substring).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    /** The switch on the row labelled [label]: the toggleable that follows the label among its parent's children. */
    private fun switchOf(label: String, substring: Boolean = false): SemanticsNodeInteraction {
        val node = rule.onNodeWithText(label, substring, useUnmergedTree = true).performScrollTo().fetchSemanticsNode()
        val siblings = node.parent!!.children
        val sw = siblings.drop(siblings.indexOfFirst { it.id == node.id }).first { SemanticsProperties.ToggleableState in it.config }
        return rule.onNode(SemanticsMatcher("node ${sw.id}") { it.id == sw.id }, useUnmergedTree = true)
    }

    /** J12 (home part): with no playlist, route "home" onboards with the four ways in; "Add Playlist" opens its form. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    fun homeOnboardsWithoutAPlaylist() {
        val h = RouteHarness.open(rule, "home")
        clearPlaylists(h.vm)
        await("Welcome to WELRINO")
        listOf("Login With Existing Account", "Activate Your Subscription", "Play Direct URL").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        rule.onNodeWithText("Add Playlist").performClick()
        until { h.nav.currentDestination?.route == "add_playlist" }
    }

    /** J9: a playlist is renamed, set to refresh every 12 h, turned off, selected (on again, Browse opens) and deleted. */
    @Test
    fun playlistsAreManagedFromTheirCards() {
        val h = RouteHarness.open(rule, "playlists")
        val vm = h.vm
        clearPlaylists(vm)
        RouteHarness.addDemoPlaylist(rule, vm)
        val id = vm.playlists.value.single().id
        fun p() = vm.playlists.value.single { it.id == id }
        await("Update All", substring = true)

        rule.onNodeWithContentDescription("Rename").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("My Panel")
        rule.onNode(hasText("Save") and hasAnyAncestor(isDialog())).performClick()
        until { p().name == "My Panel" }
        await("My Panel")

        rule.onNodeWithText("12h").performClick()
        until { p().autoRefresh == "EVERY_12H" }
        rule.onNodeWithText("Enabled").performClick()
        until { !p().enabled }
        await("My Panel  (off)")

        rule.onNodeWithText("My Panel  (off)").performClick()
        until { h.nav.currentDestination?.route == "browse" }
        until { p().enabled }
        assertEquals(id, vm.selectedPlaylistId.value)

        rule.runOnIdle { h.nav.navigate("playlists") }
        rule.onNodeWithContentDescription("Delete").performClick()
        until { vm.playlists.value.isEmpty() }
        await("No playlists yet")
    }

    /** J33: a finished recording is listed, plays from its row and is deleted after the confirmation. */
    @Test
    fun recordingsPlayAndDelete() {
        val ctx = rule.activity.applicationContext
        RecordingManager.dir(ctx).listFiles()?.forEach { it.delete() }
        val file = File(RecordingManager.dir(ctx), "Evening_News.ts").apply { writeBytes(ByteArray(2_000_000)) }
        val h = RouteHarness.open(rule, "recordings")
        await("Evening News")
        rule.onNodeWithText("2 MB", substring = true).assertIsDisplayed()

        rule.onNodeWithText("Evening News").performClick()
        until { h.nav.currentDestination?.route == "player" }
        assertEquals(android.net.Uri.fromFile(file).toString(), h.vm.play.value!!.channels.single().streamUrl)

        rule.runOnIdle { h.nav.popBackStack() }
        await("Evening News")
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Delete recording?").assertIsDisplayed()
        rule.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        await("No recordings yet.", substring = true)
        assertFalse(file.exists())
    }

    /** J35: each kind of control stores its choice through SettingsStore (chips, switches, edit fields, Home rows). */
    @Test
    fun settingsChoicesArePersisted() {
        LocalArea.setZip(rule.activity, "")
        val h = RouteHarness.open(rule, "settings")
        val vm = h.vm
        val s = vm.settings
        // Written off the main thread, which keeps running while the store applies them.
        val writes = Thread {
            runBlocking {
                s.setAspect("FIT"); s.setGuideDensity("COZY"); s.setClock24h(false); s.setStartOn("HOME")
                s.setBufferMode("STABILITY"); s.setVideoQuality(0); s.setRecentLimit(100); s.setOwnerKey("")
                s.setAutoplayNext(false); s.setSmartNames(true)
            }
        }.apply { start() }
        until { !writes.isAlive }
        await("Customize Home")
        rule.runOnIdle { vm.setHomeSection("news", false) }
        until { vm.homeSections.value["news"] == false }

        tap("Zoom"); stored("ZOOM") { s.aspect.first() }
        tap("Big"); stored("COMFORTABLE") { s.guideDensity.first() }
        tap("24-hour"); stored(true) { s.clock24h.first() }
        tap("ULTRA"); stored(PlayerFactory.BUFFER_BOOST) { s.bufferMode.first() }
        tap("1080p"); stored(1080) { s.videoQuality.first() }
        tap("Last Channel"); stored("LAST") { s.startOn.first() }
        tap("25"); stored(25) { s.recentLimit.first() }

        switchOf("Auto-advance to the next channel").performSemanticsAction(SemanticsActions.OnClick); stored(true) { s.autoplayNext.first() }
        switchOf("Hide category numbers", substring = true).performSemanticsAction(SemanticsActions.OnClick); stored(false) { s.smartNames.first() }
        switchOf("News").performSemanticsAction(SemanticsActions.OnClick); until { vm.homeSections.value["news"] == true }

        tap("Publish key")
        rule.onNode(hasSetTextAction()).performTextInput("owner-7")
        rule.onNode(hasSetTextAction()).performImeAction()
        stored("owner-7") { s.ownerKey.first() }
        await("Refresh lineup")

        tap("ZIP code")
        rule.onNode(hasSetTextAction()).performTextInput("75001")
        rule.onNode(hasSetTextAction()).performImeAction()
        tap("Save & Update Channels")
        assertEquals("75001", LocalArea.zip(rule.activity))
    }

    /** J36: a PIN is set, a wrong PIN is refused, the right one unlocks, and "Forgot PIN?" resets PIN and Kids Mode. */
    @Test
    fun parentalPinSetCheckedAndReset() {
        val h = RouteHarness.open(rule, "settings")
        val vm = h.vm
        // Off the main thread, as above.
        val reset = Thread { runBlocking { vm.settings.setParentalPin(""); vm.settings.setKidsMode(false) } }.apply { start() }
        until { !reset.isAlive }
        rule.runOnIdle { vm.relockAdult() }
        await("Set a 4-digit PIN")

        tap("Set a 4-digit PIN")
        rule.onNode(hasSetTextAction()).performTextInput("4321")
        rule.onNode(hasText("Save") and hasAnyAncestor(isDialog())).performClick()
        stored("4321") { vm.settings.parentalPin.first() }
        tap("Kids Mode On")
        until { vm.kidsMode.value }

        tap("Unlock the 18+ areas", substring = true)
        rule.onNode(hasSetTextAction()).performTextInput("1111")
        rule.onNode(hasText("Unlock") and hasClickAction()).performClick()
        await("Wrong PIN.")
        assertFalse(vm.parentalUnlocked.value)
        rule.onNode(hasSetTextAction()).performTextReplacement("4321")
        rule.onNode(hasText("Unlock") and hasClickAction()).performClick()
        until { vm.parentalUnlocked.value }
        await("Lock now", substring = true)

        tap("Forgot PIN?")
        rule.onNode(hasText("Reset PIN") and hasClickAction()).performClick()
        stored("") { vm.settings.parentalPin.first() }
        assertFalse(runBlocking { vm.settings.kidsMode.first() })
        assertFalse(vm.parentalUnlocked.value)
        await("Set parental PIN")
        assertTrue(rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty())
    }
}
