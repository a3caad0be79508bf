package com.welrino.player.ui.screens

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.media3.exoplayer.offline.Download
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.player.DownloadTracker
import com.welrino.player.player.WelriNoDownloadService
import com.welrino.player.ui.RouteHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J29 movies, J30 series, J32 downloads and J25's VOD part, against the panel stand-in's catalogue. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class VodScreensTest {

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private fun await(text: String, substring: Boolean = false) =
        RouteHarness.await(rule) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) =
        RouteHarness.await(rule) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Opens [route] with the demo playlist and its stream account in place (the route is entered again). */
    private fun openLoaded(route: String): RouteHarness.Opened {
        val h = RouteHarness.open(rule, route)
        RouteHarness.addDemoPlaylist(rule, h.vm)
        RouteHarness.watch(h.vm, h.vm.catalogBase)
        rule.runOnIdle { h.vm.streamCreds() }
        RouteHarness.await(rule) { h.vm.creds.value != null }
        rule.runOnIdle { h.nav.navigate(route) }
        rule.waitForIdle()
        return h
    }

    /** Movies → All Movies → Action: posters, a score filter, the detail and Play. */
    private fun openActionMovie(): RouteHarness.Opened {
        val h = openLoaded("movies")
        rule.onNodeWithText("All Movies").performClick()
        await("Comedy"); await("Family")
        rule.onNodeWithText("Action").performClick()
        await("Desert Run (2019)"); await("Night Harbor")
        return h
    }

    /** J29: the panel's categories, a category's posters, a filter narrowing them, the detail and Play. */
    @Test
    fun moviesCategoryFilterDetailPlay() {
        val h = openActionMovie()
        rule.onNodeWithText("Filter").performClick()
        rule.onNodeWithText("7+").performScrollTo().performClick()
        rule.onNodeWithText("Apply").performScrollTo().performClick()
        gone("Night Harbor")
        await("Desert Run (2019)")
        rule.onNodeWithText("Desert Run (2019)").performClick()
        // The detail's info comes from the panel; its full storyline shows the plot (opened again until it has come).
        RouteHarness.await(rule) {
            rule.onNodeWithText("Read full storyline").performClick()
            val plot = rule.onAllNodesWithText("A courier crosses the desert", substring = true).fetchSemanticsNodes().isNotEmpty()
            rule.onNodeWithText("Close").performClick()
            plot
        }
        rule.onNodeWithText("\u25B6  Play").performClick()
        RouteHarness.await(rule) { h.nav.currentDestination?.route == "player" }
        val req = h.vm.play.value!!
        assertEquals("Desert Run (2019)", req.channels[req.index].name)
        assertTrue(req.vod)
    }

    /** J29, J36: while locked, New Releases leaves out the titles of the 18+ category. */
    @Test
    fun newReleasesLeaveOutAdultTitlesWhileLocked() {
        openLoaded("movies")
        rule.onNodeWithText("New Releases").performClick()
        await("Office Plants (2023)")
        gone("Velvet Hours")
    }

    /** J12, J36: the Home tab's New Releases leaves them out too. */
    @Test
    fun homeNewReleasesLeaveOutAdultTitlesWhileLocked() {
        val h = openLoaded("home")
        rule.runOnIdle { h.vm.setHomeSection("newreleases", true) }
        await("Office Plants (2023)")
        gone("Velvet Hours")
        rule.runOnIdle { h.vm.setHomeSection("newreleases", false) } // the store outlives the test
        RouteHarness.await(rule) { h.vm.homeSections.value["newreleases"] == false }
    }

    /** J30: a category's series opens its seasons; an episode plays with the rest queued after it. */
    @Test
    fun seriesEpisodePlaysWithNextQueued() {
        val h = openLoaded("series")
        rule.onNodeWithText("All Series").performClick()
        await("Drama")
        rule.onNodeWithText("Drama").performClick()
        await("Harbor Lights (2020)")
        rule.onNodeWithText("Harbor Lights (2020)").performClick()
        await("Season 2"); await("Fog")
        rule.onNodeWithText("Fog").performClick()
        RouteHarness.await(rule) { h.nav.currentDestination?.route == "player" }
        val req = h.vm.play.value!!
        assertTrue(req.series)
        assertEquals("Fog", req.channels[req.index].name)
        assertEquals(listOf("Low Tide", "Return", "The Storm"), req.channels.drop(req.index + 1).map { it.name })
    }

    /** J32: a movie downloaded from its detail shows in "downloads", completes, plays from the file and is removed. */
    @Test
    fun downloadedMovieCompletesPlaysAndIsRemoved() {
        val app = ApplicationProvider.getApplicationContext<WelriNoApp>()
        // The download manager waits for a validated network, which Robolectric's default lacks.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }

        val h = openActionMovie()
        rule.onNodeWithText("Night Harbor").performClick()
        await("\u2B07  Download")
        rule.onNodeWithText("\u2B07  Download").performClick()
        RouteHarness.await(rule) { shadowOf(app).peekNextStartedService() != null }
        val service = Robolectric.buildService(WelriNoDownloadService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        rule.onNodeWithText("Back").performClick()
        rule.runOnIdle { h.nav.navigate("downloads") }
        await("Night Harbor")
        RouteHarness.await(rule) { DownloadTracker.items.value.any { it.id == "vod:1002" && it.state == Download.STATE_COMPLETED } }
        await("Ready to watch")

        rule.onNodeWithText("Night Harbor").performClick()
        RouteHarness.await(rule) { h.nav.currentDestination?.route == "player" }
        // The player reads a downloaded title's URL from the download cache.
        val played = h.vm.play.value!!.channels.single()
        assertEquals("dl:vod:1002", played.channelKey)
        assertEquals("Night Harbor", played.name)

        rule.runOnIdle { h.nav.popBackStack() }
        val row = DownloadTracker.items.value.indexOfFirst { it.id == "vod:1002" }
        rule.onAllNodesWithText("\u2715 Remove")[row].performClick()
        RouteHarness.await(rule) { shadowOf(app).peekNextStartedService() != null }
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        RouteHarness.await(rule) { DownloadTracker.items.value.none { it.id == "vod:1002" } }
        gone("Night Harbor")
    }

    /** J25: search finds a movie and a series of the catalogue. */
    @Test
    fun searchFindsMovieAndSeries() {
        openLoaded("search")
        rule.onNodeWithText("Search channels, movies, series\u2026").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Robot")
        // The search waits 400 ms after the last keystroke (a delay on the test's clock).
        rule.mainClock.advanceTimeBy(500)
        await("Robot Garden: The Movie (2022)")
        // The series row sits below the movies' row, outside the list's first screen.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Robot Garden"))
        await("Robot Garden")
    }
}
