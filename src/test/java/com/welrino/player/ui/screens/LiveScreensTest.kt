package com.welrino.player.ui.screens

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.RouteHarness
import com.welrino.player.ui.theme.WelriNoTheme
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.flow.first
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
import java.io.File

/** The live-TV screens and the account screens, each opened from its route with the real view model. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w1280dp-h720dp")
class LiveScreensTest {

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private fun until(ok: () -> Boolean) = RouteHarness.await(rule, 30_000, ok)

    private fun await(text: String, substring: Boolean = false) =
        until { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = until { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun awaitRoute(h: RouteHarness.Opened, route: String) = until { h.nav.currentDestination?.route == route }

    /** Selects the playlist [name] when an earlier test in this JVM added it (the database outlives a test), else adds it. */
    private fun select(vm: AppViewModel, name: String, add: () -> Unit): List<ChannelEntity> {
        until { vm.playlistsLoaded.value }
        rule.runOnIdle { RouteHarness.watch(vm, vm.channels) }
        val id = vm.playlists.value.firstOrNull { it.name == name }?.id
        if (id == null) add() else rule.runOnIdle { vm.selectPlaylist(id) }
        until { vm.playlists.value.any { it.name == name } }
        val pid = vm.playlists.value.first { it.name == name }.id
        until { vm.channels.value.isNotEmpty() && vm.channels.value.all { it.playlistId == pid } }
        return vm.channels.value
    }

    private fun demo(vm: AppViewModel): List<ChannelEntity> = RouteHarness.addDemoPlaylist(rule, vm)

    private fun played(vm: AppViewModel): ChannelEntity = vm.play.value!!.let { it.channels[it.index] }

    /** Types into the TvEditField whose box shows [shown]; the clock then passes the screens' typing debounce. */
    private fun type(shown: String, text: String) {
        rule.onNodeWithText(shown).performClick()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.mainClock.advanceTimeBy(1_000)
    }

    /** A local playlist with an event, a city news and a sports channel, selected through the view model. */
    private fun importEventsPlaylist(vm: AppViewModel): List<ChannelEntity> {
        val file = File(rule.activity.cacheDir, "events.m3u").apply {
            writeText(
                "#EXTM3U\n" +
                    "#EXTINF:-1 tvg-id=\"ufc.ppv\" group-title=\"Events\",UFC Fight Night\n${Stubs.panelBase()}/live/demo/demo123/9001.ts\n" +
                    "#EXTINF:-1 tvg-id=\"houston13\" group-title=\"Local News\",Houston News 13\n${Stubs.panelBase()}/live/demo/demo123/9002.ts\n" +
                    "#EXTINF:-1 tvg-id=\"espn.us\" group-title=\"Entertainment\",ESPN\n${Stubs.panelBase()}/live/demo/demo123/9003.ts\n"
            )
        }
        return select(vm, "Events") { rule.runOnIdle { vm.importLocalPlaylist("Events", Uri.fromFile(file), "") {} } }
    }

    /** J4: the device's MAC is polled until the backend assigns it a playlist, then Browse opens. */
    @Test
    fun activationByMacOpensBrowse() {
        val mac = "02:57:4C:00:00:01"
        rule.activity.getSharedPreferences("welrino_device", 0).edit().putString("mac", mac).commit()
        val h = RouteHarness.open(rule, "activate")
        rule.onNodeWithText(mac).assertIsDisplayed()
        awaitRoute(h, "browse")
        assertTrue(BackendStub.received("/api/player/device").any { mac in it || mac.replace(":", "%3A") in it })
        assertTrue(h.vm.selectedPlaylistId.value > 0)
    }

    /** J5: username and password log in through the backend, then Browse opens and Movies loads. */
    @Test
    fun loginWithAccountOpensBrowse() {
        val h = RouteHarness.open(rule, "login")
        type("Username", "dana")
        type("Password", "tv-dana-1")
        rule.onNodeWithText("Log In").performClick()
        awaitRoute(h, "browse")
        assertEquals("dana" to "tv-dana-1", h.vm.creds.value)
        assertTrue(h.vm.selectedPlaylistId.value > 0)
        // The account's login is its panel login too: Movies lists the panel's categories.
        rule.runOnIdle { h.nav.navigate("movies") }
        rule.onNodeWithText("All Movies").performClick()
        await("Family")
    }

    /** J13: the Live TV menu's tiles open their screens. */
    @Test
    fun liveMenuTileOpensItsScreen() {
        val h = RouteHarness.open(rule, "live_menu")
        rule.onNodeWithText("LIVE TV").assertIsDisplayed()
        rule.onNodeWithText("Now & Next").performClick()
        awaitRoute(h, "nownext")
    }

    /** J14: categories, search, sort, the 18+ category behind the (unset) PIN, add to a custom tab, play. */
    @Test
    fun browseFiltersUnlocksSortsAddsToATabAndPlays() {
        val h = RouteHarness.open(rule, "browse")
        val vm = h.vm
        val chs = demo(vm)
        RouteHarness.watch(vm, vm.customGuide, vm.parentalUnlocked, vm.masterLineupOn)
        // Categories and the long press belong to the provider lineup (the master lineup is on by default).
        rule.runOnIdle { vm.setMasterLineup(false) }
        until { !vm.masterLineupOn.value }
        val sports = chs.first { it.groupTitle.contains("SPORTS") }
        val news = chs.first { it.groupTitle.contains("NEWS") && !it.isHeader }
        val adult = chs.first { ContentSafety.isAdult(it.groupTitle, it.name) }
        val adultKeys = chs.filter { it.groupTitle == adult.groupTitle }.map { it.channelKey }
        // A category chip shows only its channels.
        await(sports.groupTitle)
        rule.onNodeWithText(sports.groupTitle).performClick()
        gone(news.name)
        rule.onAllNodesWithText(sports.name)[0].assertIsDisplayed()
        // Sort steps to the next order and is stored.
        val sortBefore = runBlocking { vm.settings.guideSort.first() }
        rule.onNodeWithText("Sort:", substring = true).performClick()
        until { runBlocking { vm.settings.guideSort.first() } != sortBefore }
        // The 18+ category is locked until the PIN dialog unlocks it (no PIN set: empty entry).
        assertFalse(vm.parentalUnlocked.value)
        rule.onNodeWithText(adult.groupTitle, substring = true).performClick()
        rule.onNodeWithText("Unlock").performClick()
        await(adult.name)
        assertTrue(vm.parentalUnlocked.value)
        // Long press → add to another tab → the tab gets the channel.
        rule.runOnIdle { vm.addGuideCategory("Late") }
        until { vm.guideCategories.value.contains("Late") }
        rule.onAllNodesWithText(adult.name)[0].performTouchInput { longClick() }
        rule.onNodeWithText("Add to another tab").performClick()
        rule.onNodeWithText("Late").performClick()
        until { vm.customGuide.value.any { it.category == "Late" && it.channelKey in adultKeys } }
        // A tap plays the channel.
        rule.onAllNodesWithText(adult.name)[0].performClick()
        awaitRoute(h, "player")
        assertTrue(played(vm).channelKey in adultKeys)
        // Back on Browse, the search sheet narrows the list by name.
        rule.runOnIdle { h.nav.popBackStack() }
        await("Showing:", substring = true)
        // The sheet's focused field (a dialog window) never lets compose idle here: frames are stepped by hand.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Search").performClick()
        repeat(20) { rule.mainClock.advanceTimeByFrame(); shadowOf(Looper.getMainLooper()).idle() }
        rule.onNode(hasSetTextAction()).performTextInput(news.name)
        rule.onNode(hasText("Search") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(isDialog())).performClick()
        rule.mainClock.advanceTimeBy(1_000)
        rule.mainClock.autoAdvance = true
        gone(sports.name)
        rule.onAllNodesWithText(news.name)[0].assertIsDisplayed()
    }

    /** J36: "Hide 18+ completely" leaves the 18+ category out of Browse while locked. */
    @Test
    fun hiddenAdultCategoryIsLeftOutOfBrowse() {
        val h = RouteHarness.open(rule, "browse")
        val vm = h.vm
        val chs = demo(vm)
        RouteHarness.watch(vm, vm.masterLineupOn)
        rule.runOnIdle { vm.setMasterLineup(false); vm.setParentalEnabled(true) }
        until { !vm.masterLineupOn.value && vm.parentalEnabled.value }
        rule.runOnIdle { h.nav.navigate("browse") }
        await(chs.first { it.groupTitle.contains("SPORTS") }.groupTitle)
        assertTrue(rule.onAllNodesWithText("ADULTS ONLY 18+", substring = true).fetchSemanticsNodes().isEmpty())
        rule.runOnIdle { vm.setParentalEnabled(false) }
        until { !vm.parentalEnabled.value }
    }

    /** J17: each channel shows the programme on now from the short EPG; a tap plays it. */
    @Test
    fun nowNextShowsWhatIsOnAndPlays() {
        val h = RouteHarness.open(rule, "nownext")
        val chs = demo(h.vm)
        // Some row shows a programme title fetched for its channel.
        until {
            h.vm.guide.value.values.flatten().any { p -> rule.onAllNodesWithText(p.title).fetchSemanticsNodes().isNotEmpty() }
        }
        val ch = chs.first { !it.isHeader }
        rule.onAllNodesWithText(ch.name)[0].performClick()
        awaitRoute(h, "player")
        assertEquals(ch.channelKey, played(h.vm).channelKey)
    }

    /** J19: a favourite is listed, plays from the list and is removed with its heart. */
    @Test
    fun favoritesPlayAndUnfavorite() {
        val h = RouteHarness.open(rule, "favorites")
        val ch = demo(h.vm).first { !it.isHeader }
        RouteHarness.watch(h.vm, h.vm.favoriteKeys)
        rule.runOnIdle { if (ch.channelKey !in h.vm.favoriteKeys.value) h.vm.toggleFavorite(ch) }
        await(ch.name)
        rule.onAllNodesWithText(ch.name)[0].performClick()
        awaitRoute(h, "player")
        assertEquals(ch.channelKey, played(h.vm).channelKey)
        rule.runOnIdle { h.nav.popBackStack() }
        await(ch.name)
        rule.onAllNodes(hasContentDescription("Unfavorite") and hasAnyAncestor(hasText(ch.name)))[0].performClick()
        until { ch.channelKey !in h.vm.favoriteKeys.value }
    }

    /** J22: recents list and clear; Continue watching starts over and removes an item. */
    @Test
    fun recentsAndContinueWatching() {
        val h = RouteHarness.open(rule, "recent")
        val ch = ChannelEntity(playlistId = 1, channelKey = "k-harbor", name = "Harbor City News", streamUrl = "${Stubs.panelBase()}/live/demo/demo123/104.ts")
        rule.runOnIdle { h.vm.recordRecent(ch) }
        await(ch.name)
        rule.onNodeWithText("Clear all").performClick()
        await("Nothing here yet")
        val url = "${Stubs.panelBase()}/movie/demo/demo123/900.mp4"
        rule.runOnIdle { h.vm.saveResume(url, "Harbor Movie", "", 600_000, 5_400_000); h.nav.navigate("continue") }
        await("Harbor Movie")
        rule.onNodeWithText("Harbor Movie").performTouchInput { longClick() }
        rule.onNodeWithText("11% watched").assertIsDisplayed()
        rule.onNodeWithText("Start Over").performClick()
        awaitRoute(h, "player")
        assertEquals(url, played(h.vm).streamUrl)
        assertEquals(0L, h.vm.play.value!!.startAtMs)
        rule.runOnIdle { h.nav.popBackStack() }
        rule.onNodeWithText("Harbor Movie").performTouchInput { longClick() }
        rule.onNodeWithText("Remove").performClick()
        until { h.vm.continueWatching.value.none { it.playUrl == url } }
        gone("Harbor Movie")
    }

    /** J25 (channels): typing finds channels; playing one records the search in the history. */
    @Test
    fun searchFindsChannelsAndKeepsHistory() {
        val h = RouteHarness.open(rule, "search")
        val ch = demo(h.vm).first { it.name.contains("Weather") }
        RouteHarness.watch(h.vm, h.vm.searchHistory)
        type("Search channels, movies, series…", "weather")
        await(ch.name)
        rule.onAllNodesWithText(ch.name)[0].performClick()
        awaitRoute(h, "player")
        assertTrue(played(h.vm).name.contains("Weather", ignoreCase = true))
        until { h.vm.searchHistory.value.firstOrNull() == "weather" }
        rule.runOnIdle { h.nav.popBackStack() }
        await("RECENT SEARCHES")
        rule.onNodeWithText("weather").assertIsDisplayed()
    }

    /** J26: a sport opens the guide with its channels; PPV lists events and plays them. */
    @Test
    fun sportsOpensTheGuideAndPpvPlaysAnEvent() {
        val h = RouteHarness.open(rule, "ppv")
        val chs = importEventsPlaylist(h.vm)
        await("UFC Fight Night")
        rule.onNodeWithText("Houston News 13").assertDoesNotExist()
        rule.onNodeWithText("UFC Fight Night").performClick()
        awaitRoute(h, "player")
        assertEquals("UFC Fight Night", played(h.vm).name)
        rule.runOnIdle { h.nav.navigate("sports") }
        rule.onNodeWithText("Sports Channels").performClick()
        awaitRoute(h, "live")
        assertEquals("Sports Channels", h.vm.requestedGuideTitle)
        assertEquals(listOf(chs.first { it.name == "ESPN" }.channelKey), h.vm.requestedGuideChannels!!.map { it.channelKey })
    }

    /** J26: the News tab (hosted by the home shell, no route of its own) groups news channels by city. */
    @Test
    fun newsTabGroupsNewsChannelsByCity() {
        Stubs.start()
        val vm = androidx.lifecycle.ViewModelProvider(rule.activity)[AppViewModel::class.java]
        rule.setContent { WelriNoTheme { NewsScreen(vm, rememberNavController()) } }
        importEventsPlaylist(vm)
        await("Houston News 13")
        rule.onNodeWithText("Houston").assertIsDisplayed()
        rule.onNodeWithText("UFC Fight Night").assertDoesNotExist()
    }

    /** J27: a typed URL plays directly under the given name. */
    @Test
    fun directUrlPlays() {
        val h = RouteHarness.open(rule, "direct")
        val url = "${Stubs.panelBase()}/live/demo/demo123/101.ts"
        type("https://example.com/stream.m3u8", url)
        rule.onNodeWithText("Play").performClick()
        awaitRoute(h, "player")
        assertEquals(url, played(h.vm).streamUrl)
        assertEquals("Direct Stream", played(h.vm).name)
    }

    /** J43: About shows the version and the legal texts. */
    @Test
    fun aboutShowsVersionAndLegal() {
        RouteHarness.open(rule, "about")
        rule.onNodeWithText("Version 1.10.0", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Legal Notice").assertIsDisplayed()
        rule.onNodeWithText("Privacy").assertExists()
    }
}
