package com.welrino.player.ui.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.RouteHarness
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Stubs
import java.time.Duration

/** The TV guide ("live") and multiview, opened from their routes with the real view model. */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class GuideScreensTest {

    /**
     * A plain ComponentActivity: RouteHarness.open composes the route table into it, so
     * MainActivity's splash and licence gate never run here.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Matches text anywhere inside a node's text, so it finds values embedded in longer labels
     * such as the guide header's "start – stop  title"; it returns false instead of failing, which
     * suits polling inside await.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * One press of k, sent to the root so the focused element receives it as a remote key.
     */
    private fun key(k: Key) = rule.onRoot().performKeyInput { pressKey(k) }

    /** J16: an imported XMLTV source's programmes show around now; right/left move in time; OK plays the channel. */
    @Test
    fun guideShowsXmltvProgrammesMovesInTimeAndPlays() {
        val h = RouteHarness.open(rule, "favorites")
        val channels = RouteHarness.addDemoPlaylist(rule, h.vm)
        var imported = false
        rule.runOnIdle {
            h.vm.setGuideSort("DEFAULT")
            // addEpg returns a Job; invokeOnCompletion sets the flag when that job ends, whether
            // it succeeded, failed or was cancelled, and await polls the flag.
            h.vm.addEpg("Panel XMLTV", Stubs.panelBase() + "/xmltv.php?username=demo&password=demo123").invokeOnCompletion { imported = true }
        }
        RouteHarness.await(rule) { imported }
        val ch = channels.first { it.groupTitle == "US| SPORTS" }
        val stored = runBlocking { h.vm.storedGuide(ch) }
        // The stored programme whose half-open range [startMs, stopMs) holds t; first throws if
        // none covers t, so the imported guide must cover both now and an hour ahead.
        fun titleAt(t: Long) = stored.first { t >= it.startMs && t < it.stopMs }.title
        val now = System.currentTimeMillis()
        // requestedCategory is set before navigating so the guide opens on the sports category.
        rule.runOnIdle { h.vm.requestedCategory = "US| SPORTS"; h.nav.navigate("live") }
        // The header names the programme under the cursor ("start – stop  title"); the grid shows the rows.
        RouteHarness.await(rule) { shown(ch.name) && shown("  " + titleAt(now)) }

        // The test expects two presses to move the cursor to the programme covering now +
        // 3,600,000 ms, one hour ahead; two presses left bring it back to now.
        key(Key.DirectionRight)
        key(Key.DirectionRight)
        RouteHarness.await(rule) { shown("  " + titleAt(now + 3_600_000L)) }
        key(Key.DirectionLeft)
        key(Key.DirectionLeft)
        RouteHarness.await(rule) { shown("  " + titleAt(now)) }

        // OK on the current programme must open the player route with the play request's current
        // channel set to this one.
        key(Key.DirectionCenter)
        RouteHarness.await(rule) { h.nav.currentDestination?.route == "player" }
        val req = h.vm.play.value!!
        assertEquals(ch.channelKey, req.channels[req.index].channelKey)
    }

    /** J16: an adult category asks for the PIN; a wrong PIN keeps it closed. */
    @Test
    fun adultGroupAsksForPinAndWrongPinKeepsItClosed() {
        val h = RouteHarness.open(rule, "live")
        val channels = RouteHarness.addDemoPlaylist(rule, h.vm)
        // The first group title ContentSafety.isAdult flags (with null as its second argument),
        // passed through prettyCat to give the text the sidebar is searched for.
        val adult = prettyCat(channels.map { it.groupTitle }.first { ContentSafety.isAdult(it, null) })
        // Categories are listed outside the master lineup only.
        rule.runOnIdle { h.vm.setParentalPin("1234"); h.vm.setMasterLineup(false); h.vm.setParentalEnabled(false) }
        // Runs the main looper so the queued setting writes land before the sidebar is searched.
        shadowOf(Looper.getMainLooper()).idle()
        // The category sidebar is a lazy column: bring the adult category into view.
        val sidebar = hasScrollToNodeAction() and hasAnyDescendant(hasText("All Channels"))
        // More than one child means categories beyond "All Channels" have been listed.
        RouteHarness.await(rule) { rule.onAllNodes(sidebar).fetchSemanticsNodes().any { it.children.size > 1 } }
        rule.onNode(sidebar).performScrollToNode(hasText(adult, substring = true))
        rule.onNodeWithText(adult, substring = true).performClick()
        RouteHarness.await(rule) { shown("Enter PIN") }
        // "0000" differs from the stored "1234", so unlocking must fail.
        rule.onNode(hasSetTextAction()).performTextInput("0000")
        rule.onNodeWithText("Unlock").performClick()
        RouteHarness.await(rule) { shown("Wrong PIN.") }
        assertFalse(h.vm.parentalUnlocked.value)
    }

    /** J16: MENU opens the category sidebar; DOWN to a category and OK show only its channels. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    fun sidebarListsCategoriesAndOkFiltersTheGrid() {
        val h = RouteHarness.open(rule, "live")
        val channels = RouteHarness.addDemoPlaylist(rule, h.vm)
        rule.runOnIdle { h.vm.setGuideSort("DEFAULT"); h.vm.setMasterLineup(false) }
        val cats = channels.map { it.groupTitle }.distinct()
        val news = channels.first { it.groupTitle == "US| NEWS" && !it.tvgId.isNullOrBlank() }
        // Exact-text matches: the sidebar shows the categories without their "US| " prefix.
        val listed = { listOf("All Channels", "NEWS", "SPORTS", "KIDS").all { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        RouteHarness.await(rule) { listed() && shown(news.name) }
        key(Key.Menu)
        // Assumes focus starts one row above the first category and categories appear in
        // first-appearance order: with US| SPORTS at index 2, three DOWN presses are sent.
        repeat(cats.indexOf("US| SPORTS") + 1) { key(Key.DirectionDown) }
        key(Key.DirectionCenter)
        // The sports channel showing and the news channel gone together prove the grid was
        // filtered, not just scrolled.
        RouteHarness.await(rule) { shown(channels.first { it.groupTitle == "US| SPORTS" }.name) && !shown(news.name) }
        assertEquals("live", h.nav.currentDestination?.route)
    }

    /** J36: with "Hide 18+ completely" on, the sidebar leaves the adult category out. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    fun hideAdultCompletelyLeavesAdultCategoryOut() {
        val h = RouteHarness.open(rule, "live")
        val channels = RouteHarness.addDemoPlaylist(rule, h.vm)
        val adult = prettyCat(channels.map { it.groupTitle }.first { ContentSafety.isAdult(it, null) })
        rule.runOnIdle { h.vm.setMasterLineup(false) }
        RouteHarness.await(rule) { shown(adult) && shown("SPORTS") }
        // Turning parental control on is what hides the adult category here; SPORTS must remain.
        rule.runOnIdle { h.vm.setParentalEnabled(true) }
        RouteHarness.await(rule) { !shown(adult) }
        assertTrue(shown("SPORTS"))
    }

    /** Opens the guide on a sports channel and holds OK on its programme an hour ahead. */
    private fun holdOkOnUpcoming(): Pair<RouteHarness.Opened, ChannelEntity> {
        val h = RouteHarness.open(rule, "live")
        val ch = RouteHarness.addDemoPlaylist(rule, h.vm).first { it.groupTitle == "US| SPORTS" }
        rule.runOnIdle { h.vm.setGuideSort("DEFAULT"); h.vm.requestedCategory = "US| SPORTS"; h.nav.navigate("live") }
        // The en dash surrounded by spaces belongs to the header's time range, so a programme sits
        // under the cursor.
        RouteHarness.await(rule) { shown(ch.name) && shown(" \u2013 ") }
        key(Key.DirectionRight)
        key(Key.DirectionRight)
        // OK is held 700 ms between down and up, a long press that opens the programme's menu
        // instead of playing.
        rule.onRoot().performKeyInput { keyDown(Key.DirectionCenter); advanceEventTime(700); keyUp(Key.DirectionCenter) }
        RouteHarness.await(rule) { shown("Record this program") }
        return h to ch
    }

    /** J33: holding OK on an upcoming programme offers "⏺ Record this program", which schedules it. */
    @Test
    fun guideSchedulesRecordingOfUpcomingProgramme() {
        val (h, ch) = holdOkOnUpcoming()
        RouteHarness.watch(h.vm, h.vm.scheduledRecs)
        rule.onNodeWithText("\u23FA Record this program").performClick()
        // A start after now shows the upcoming programme was scheduled, not the one on air.
        RouteHarness.await(rule) { h.vm.scheduledRecs.value.any { it.channelKey == ch.channelKey && it.startMs > System.currentTimeMillis() } }
    }

    /** J34: beside it, "Remind me" sets a reminder for that programme. */
    @Test
    fun guideAddsReminderForUpcomingProgramme() {
        val (h, ch) = holdOkOnUpcoming()
        RouteHarness.watch(h.vm, h.vm.reminders)
        rule.onNodeWithText("Remind me", substring = true).performClick()
        RouteHarness.await(rule) { h.vm.reminders.value.any { it.channelKey == ch.channelKey && it.startMs > System.currentTimeMillis() } }
    }

    /** J16: a Sports tile opens the guide with that sport's channel set. */
    @Test
    fun sportsTileOpensGuideWithItsChannels() {
        val h = RouteHarness.open(rule, "sports")
        val channels = RouteHarness.addDemoPlaylist(rule, h.vm)
        rule.runOnIdle { h.vm.setGuideSort("DEFAULT") }
        RouteHarness.await(rule) { shown("All Sports") }
        // The first node whose text contains "All Sports".
        rule.onAllNodesWithText("All Sports", substring = true)[0].performClick()
        RouteHarness.await(rule) { h.nav.currentDestination?.route == "live" }
        // The tile stores its channel set on the view model; it must be non-empty and smaller than
        // the whole playlist.
        val set = h.vm.requestedGuideChannels!!
        assertTrue(set.isNotEmpty() && set.size < channels.size)
        RouteHarness.await(rule) { shown(set.first().name) }
        assertTrue(shown(h.vm.requestedGuideTitle!!))
        // Matched by name because a name can recur across channels; a channel outside the set must
        // not appear.
        val other = channels.first { c -> set.none { it.name == c.name } }
        assertFalse(shown(other.name))
    }

    /**
     * Depth-first search of the view tree for the first PlayerView; null once none remains, which
     * the pane-removal check relies on.
     */
    private fun playerView(v: View = rule.activity.window.decorView): PlayerView? = when (v) {
        is PlayerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { playerView(v.getChildAt(it)) }
        else -> null
    }

    /** J28: picking a channel for a pane plays it; removing the pane releases its player. */
    @Test
    fun multiviewPanePlaysPickedChannelAndReleasesOnRemove() {
        val h = RouteHarness.open(rule, "multiview")
        val channels = RouteHarness.addDemoPlaylist(rule, h.vm)
        // A channel with a tvg id and a name used once, so clicking its name picks exactly that
        // channel.
        val ch = channels.first { c -> !c.tvgId.isNullOrBlank() && channels.count { it.name == c.name } == 1 }
        rule.onAllNodesWithText("+ Add source")[0].performClick()
        RouteHarness.await(rule) { shown(ch.name) }
        rule.onAllNodesWithText(ch.name)[0].performClick()
        rule.waitForIdle()
        // ExoPlayer prepares on its own thread; its state reaches the main looper.
        fun player() = playerView()?.player as ExoPlayer?
        RouteHarness.await(rule) {
            // Advances the main looper's clock 50 ms on each try so ExoPlayer's posted state
            // changes arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // READY or ENDED both show that the picked item was prepared.
            player()?.playbackState.let { it == Player.STATE_READY || it == Player.STATE_ENDED }
        }
        val p = player()!!
        assertEquals(ch.streamUrl, p.currentMediaItem?.localConfiguration?.uri.toString())
        // A long click on the pane's channel name removes it; p, still held here, must then report
        // IDLE.
        rule.onNodeWithText(ch.name).performTouchInput { longClick() }
        RouteHarness.await(rule) { playerView() == null }
        assertEquals(Player.STATE_IDLE, p.playbackState)
    }
}
