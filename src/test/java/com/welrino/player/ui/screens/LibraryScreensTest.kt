package com.welrino.player.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.ui.RouteHarness
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The screens that arrange the channel library: hidden, category manager, custom tabs, master lineup. */
@RunWith(AndroidJUnit4::class)
class LibraryScreensTest {

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private fun await(text: String, substring: Boolean = false) =
        RouteHarness.await(rule) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private val demo = "username=demo&" // the panel stand-in's demo account, as RouteHarness adds it

    private fun await(ok: () -> Boolean) = RouteHarness.await(rule, 10_000, ok)

    /**
     * Opens [route] with the demo playlist loaded (the route is entered again once the channels are in).
     */
    private fun openLoaded(route: String): RouteHarness.Opened {
        val h = RouteHarness.open(rule, route)
        RouteHarness.addDemoPlaylist(rule, h.vm)
        rule.runOnIdle { h.nav.navigate(route) }
        rule.waitForIdle()
        return h
    }

    /** J20: a hidden channel sits in its category folder and comes back with Unhide. */
    @Test
    fun hiddenChannelIsUnhiddenFromItsFolder() {
        val h = openLoaded("hidden")
        val vm = h.vm
        RouteHarness.watch(vm, vm.hidden)
        val ch = vm.channels.value.first { it.groupTitle.contains("SPORTS") && !it.isHeader }
        val cleared = rule.runOnIdle { vm.unhideAll() } // done before the hides below, which could run first
        await { cleared.isCompleted && vm.hidden.value.isEmpty() }
        rule.runOnIdle { vm.hideChannel(ch) }
        await("Total Hidden Channels: 1")
        rule.onNodeWithText(ch.groupTitle).performClick()
        rule.onNodeWithText(ch.name).assertIsDisplayed()
        rule.onNodeWithText("Unhide").performClick()
        await { vm.hidden.value.isEmpty() }
        await("Nothing hidden")
        assertTrue(runBlocking { vm.mgrHiddenKeys() }.isEmpty())
    }

    /** J20: hidden channels of two groups whose names differ only in case keep a folder each. */
    @Test
    fun groupsDifferingInCaseKeepTheirOwnFolders() {
        val h = openLoaded("hidden")
        val vm = h.vm
        RouteHarness.watch(vm, vm.hidden)
        val (a, b) = vm.channels.value.filter { !it.isHeader }.distinctBy { it.channelKey }.take(2)
        val cleared = rule.runOnIdle { vm.unhideAll() } // done before the hides below, which could run first
        await { cleared.isCompleted && vm.hidden.value.isEmpty() }
        rule.runOnIdle { vm.hideChannel(a.copy(groupTitle = "Late Night")); vm.hideChannel(b.copy(groupTitle = "LATE NIGHT")) }
        await("Total Hidden Channels: 2")
        rule.onNodeWithText("Late Night").assertIsDisplayed()
        rule.onNodeWithText("LATE NIGHT").assertIsDisplayed()
        rule.runOnIdle { vm.unhideAll() } // the database outlives the test
        await { vm.hidden.value.isEmpty() }
    }

    /** J21: a category opens with its channels; the checked one is hidden on Save. */
    @Test
    fun categoryManagerHidesTheCheckedChannel() {
        val h = openLoaded("category-manager")
        val vm = h.vm
        val pl = vm.playlists.value.first { demo in it.source }
        val group = vm.channels.value.first { it.groupTitle.contains("SPORTS") }.groupTitle
        val ch = runBlocking { vm.mgrChannels(pl.id, group) }.first { !it.isHeader }
        rule.runOnIdle { vm.unhideAll() }
        await { runBlocking { vm.mgrHiddenKeys() }.isEmpty() }
        await(pl.name)
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("$group (", substring = true))
        rule.onNodeWithText("$group (", substring = true).performClick()
        await(ch.name)
        rule.onAllNodesWithText(ch.name)[0].performClick()
        rule.onNodeWithText("1 marked to hide", substring = true).assertIsDisplayed()
        rule.onNodeWithText("SAVE CHANGES").performClick()
        await { ch.channelKey in runBlocking { vm.mgrHiddenKeys() } }
        await("Manage Channels by Category")
        assertEquals(listOf(ch.channelKey), runBlocking { vm.mgrHiddenKeys() })
        rule.runOnIdle { vm.unhideAll() } // the database outlives the test
        await { runBlocking { vm.mgrHiddenKeys() }.isEmpty() }
    }

    /** J23: a new tab gets a channel from the picker and a pasted copy; ✕ takes one out again. */
    @Test
    fun myGuideTabTakesPickedAndPastedChannels() {
        val h = openLoaded("myguide")
        val vm = h.vm
        RouteHarness.watch(vm, vm.customGuide, vm.guideCategories)
        val listed = vm.channels.value.filter { !it.isHeader }.distinctBy { it.channelKey }
        val (picked, copied) = listed.filter { c -> listed.count { it.name == c.name } == 1 }.take(2)
        rule.onNodeWithText("\u2795  New Tab").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Evening")
        rule.onNodeWithText("Add").performClick()
        await("EVENING")
        rule.onNodeWithText("\u2795 Add channels").performClick()
        await("\u2795  ADD TO EVENING")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(picked.name))
        rule.onNodeWithText(picked.name).performClick()
        await { vm.customGuide.value.any { it.channelKey == picked.channelKey && it.category == "Evening" } }
        rule.onNodeWithText("Done").performClick()
        await("1. ${picked.name}")
        rule.runOnIdle { vm.copyChannel(copied) }
        await("\ud83d\udccb Paste")
        // The tab's buttons and rows run past the right edge of the test's narrow screen: clicked by their action.
        rule.onNodeWithText("\ud83d\udccb Paste").performSemanticsAction(SemanticsActions.OnClick)
        await("2. ${copied.name}")
        rule.onAllNodesWithText("\u2715")[0].performSemanticsAction(SemanticsActions.OnClick)
        await { vm.customGuide.value.none { it.channelKey == picked.channelKey } }
        await("1. ${copied.name}")
        assertEquals(listOf(copied.channelKey), vm.customGuide.value.filter { it.category == "Evening" }.map { it.channelKey })
        rule.runOnIdle { vm.removeGuideCategory("Evening") } // the database outlives the test
        await { vm.customGuide.value.none { it.category == "Evening" } }
    }

    /** J24: a row hidden from its options is saved as this TV's order; Publish shows only with an owner key; Reset drops the order. */
    @Test
    fun masterLineupHidesSavesAndResets() {
        val h = openLoaded("lineup")
        val vm = h.vm
        val id = vm.lineup.value.order.first { it !in vm.lineup.value.hidden }
        val name = vm.directory.value.nameOf(id)
        rule.runOnIdle { vm.setOwnerKey("") }
        await(name, substring = true)
        rule.onAllNodesWithText("Publish to all TVs", substring = true).fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }
        rule.onNodeWithText(name, substring = true).performClick()
        rule.onNodeWithText("\ud83d\udeab  Hide from guide").performClick()
        rule.onNodeWithText("\ud83d\udcbe  Save").performClick()
        await { vm.lineup.value.source == "device" && id in vm.lineup.value.hidden }
        rule.runOnIdle { vm.setOwnerKey("owner-key") }
        await("\ud83d\udce1  Publish to all TVs")
        rule.onNodeWithText("\u21ba  Reset").performClick()
        rule.onNodeWithText("Reset").performClick()
        await { vm.lineup.value.source != "device" }
        assertTrue(id !in vm.lineup.value.hidden)
        rule.runOnIdle { vm.setOwnerKey("") } // the settings outlive the test
    }

    /** J24: a grabbed row slides down one place a press, and Save keeps where it landed. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun grabbedRowSlidesWithEachPress() {
        val h = openLoaded("lineup")
        val vm = h.vm
        val id = vm.lineup.value.order.first()
        await(vm.directory.value.nameOf(id), substring = true)
        // One press a frame, as a remote sends them.
        listOf(Key.DirectionCenter, Key.DirectionDown, Key.DirectionDown).forEach { k ->
            rule.onRoot().performKeyInput { pressKey(k) }
            rule.waitForIdle()
        }
        rule.onNodeWithText("\ud83d\udcbe  Save").performClick()
        await { vm.lineup.value.source == "device" }
        assertEquals(2, vm.lineup.value.order.indexOf(id))
        rule.runOnIdle { vm.resetMasterLineup() } // the database outlives the test
        await { vm.lineup.value.source != "device" }
    }

    /** J24: an unrecognised name is taught to a network, then forgotten again. */
    @Test
    fun unmatchedNameIsTaughtAndForgotten() {
        val h = openLoaded("lineup-unmatched")
        val vm = h.vm
        val core = runBlocking { vm.unmatchedCores() }.first()
        val net = vm.directory.value.networks.first { it.genre.isNotBlank() }
        runBlocking { vm.deviceAliases() }.forEach { a -> rule.runOnIdle { vm.forgetAlias(a.alias) } }
        await { runBlocking { vm.deviceAliases() }.isEmpty() }
        await(core.sampleName)
        rule.onNodeWithText(core.sampleName).performClick()
        rule.onNode(hasSetTextAction()).performTextInput(net.displayName)
        rule.onNodeWithText("${net.displayName}   · ${net.genre}").performClick()
        await { runBlocking { vm.deviceAliases() }.any { it.networkId == net.id } }
        await("\ud83c\udf93  Taught names (1)")
        await { rule.onAllNodesWithText(core.sampleName).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("\ud83c\udf93  Taught names (1)").performClick()
        rule.onNodeWithText("Forget").performClick()
        await { runBlocking { vm.deviceAliases() }.isEmpty() }
        await("Nothing taught yet")
    }
}
