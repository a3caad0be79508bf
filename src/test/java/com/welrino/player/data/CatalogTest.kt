/*
 * Reads movies, series, search results, collections, Coming up posts and backup streams through
 * WelriNoCatalog from the stubbed panel and backend, with the demo login. The hidden category,
 * title, movie and series filters are held in WelriNoCatalog across calls, so one test sets them
 * and the After method clears them all. A refused login must read as an empty catalogue, not as an
 * error.
 */
package com.welrino.player.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.data.network.WelriNoCatalog.Cat
import com.welrino.player.data.network.WelriNoCatalog.MovieFilter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.Stubs

/** J29–J31: movies, series, search, hidden titles, collections, Coming up and backup streams through WelriNoCatalog. */
@RunWith(AndroidJUnit4::class)
class CatalogTest {

    private val panel = Stubs.panelBase()
    private val u = "demo"
    private val p = "demo123"

    @Before
    fun setUp() = Stubs.start()

    /**
     * The hidden lists outlive a test, so clearing them keeps one test's hiding out of the others.
     */
    @After
    fun showAll() {
        WelriNoCatalog.setHiddenCatNames(emptyList())
        WelriNoCatalog.setHiddenTitleKeywords(emptyList())
        WelriNoCatalog.setHiddenMovieIds(emptySet())
        WelriNoCatalog.setHiddenSeriesIds(emptySet())
    }

    @Test
    fun moviesAndSeriesFromThePanel() = runBlocking {
        assertEquals(listOf(Cat("10", "Action"), Cat("11", "Comedy"), Cat("12", "Family"), Cat("13", "FOR ADULTS 18+")), WelriNoCatalog.vodCategories(u, p, panel))
        assertEquals(listOf("Drama", "Animation"), WelriNoCatalog.seriesCategories(u, p, panel).map { it.name })

        val action = WelriNoCatalog.movies(u, p, "10", MovieFilter(), panel)
        assertEquals(listOf("Desert Run (2019)" to "2019", "Night Harbor" to "2021"), action.map { it.name to it.year })
        assertEquals("$panel/movie/demo/demo123/1001.mp4", action[0].playUrl)
        assertEquals("$panel/logos/m1001.png", action[0].icon)
        // An empty category id covers every category. Sorting by rating with scoreMin 7.0 keeps
        // three movies, highest first.
        val top = WelriNoCatalog.movies(u, p, "", MovieFilter(sort = "rating", scoreMin = 7.0), panel)
        assertEquals(listOf("1005", "1004", "1001"), top.map { it.id })
        // yearMin 2020 drops older titles; name sort is alphabetical.
        val recent = WelriNoCatalog.movies(u, p, "", MovieFilter(sort = "name", yearMin = 2020), panel)
        assertEquals(listOf("Night Harbor", "Office Plants (2023)", "Robot Garden: The Movie (2022)", "Velvet Hours"), recent.map { it.name })

        val info = WelriNoCatalog.movieInfo(u, p, "1002", panel)!!
        assertEquals(listOf("Sam Ortiz", "01:55:00", "2021-09-03", "$panel/logos/m1002.png"),
            listOf(info.director, info.duration, info.releaseDate, info.poster))
        assertTrue(info.plot.startsWith("A dock worker"))

        assertEquals(listOf("Harbor Lights (2020)"), WelriNoCatalog.seriesList(u, p, "20", MovieFilter(), panel).map { it.name })
        val show = WelriNoCatalog.seriesInfo(u, p, "2001", panel)
        assertEquals("Harbor Lights (2020)", show.name)
        assertEquals(listOf("1" to listOf("The Keeper", "Fog", "Low Tide"), "2" to listOf("Return", "The Storm")),
            show.seasons.map { s -> s.number to s.episodes.map { it.title } })
        // Season 2's first episode plays from the panel's series path, with its own episode id.
        assertEquals("$panel/series/demo/demo123/30011.mp4", show.seasons[1].episodes[0].playUrl)

        // The query is trimmed and matched regardless of case: " harbor " finds "Night Harbor".
        val found = WelriNoCatalog.search(u, p, " harbor ", panel)
        assertEquals(listOf("Night Harbor"), found.movies.map { it.name })
        assertEquals(listOf("Harbor Lights (2020)"), found.series.map { it.name })

        // A refused login reads as an empty catalogue.
        assertTrue(WelriNoCatalog.vodCategories(u, "wrong", panel).isEmpty())
        // seriesInfo still returns a value on refusal, with no seasons, while movieInfo gives
        // null.
        assertTrue(WelriNoCatalog.seriesInfo(u, "wrong", "2001", panel).seasons.isEmpty())
        assertNull(WelriNoCatalog.movieInfo(u, "wrong", "1002", panel))
    }

    @Test
    fun hiddenCategoriesAndTitlesAreLeftOut() = runBlocking {
        // Hidden category names match regardless of case: "comedy" hides "Comedy".
        WelriNoCatalog.setHiddenCatNames(listOf("comedy"))
        WelriNoCatalog.setHiddenTitleKeywords(listOf("wedding"))
        WelriNoCatalog.setHiddenMovieIds(setOf("1001"))
        WelriNoCatalog.setHiddenSeriesIds(setOf("2002"))
        assertEquals(listOf("Action", "Family", "FOR ADULTS 18+"), WelriNoCatalog.vodCategories(u, p, panel).map { it.name })
        // Movie 1001 is absent because its id is hidden.
        assertEquals(listOf("1002", "1004", "1005", "1006", "1301"), WelriNoCatalog.movies(u, p, "", MovieFilter(), panel).map { it.id })
        assertEquals(listOf("2001"), WelriNoCatalog.seriesList(u, p, "", MovieFilter(), panel).map { it.id })
        val found = WelriNoCatalog.search(u, p, "r", panel)
        assertTrue(found.movies.none { it.id == "1001" || it.id == "1003" } && found.series.none { it.id == "2002" })

        // The backend's tagged collection follows the same rules; the manager still lists hidden ids.
        val movieNet = WelriNoCatalog.collection(u, p, "movienet", panel)
        assertEquals(listOf("1002", "1004"), movieNet.movies.map { it.id })
        assertEquals(listOf("2001"), movieNet.series.map { it.id })
        // With includeHidden, the hidden id 1001 comes back for the manager view.
        assertEquals(listOf("1001", "1002", "1004"), WelriNoCatalog.collection(u, p, "movienet", panel, includeHidden = true).movies.map { it.id })
    }

    @Test
    fun collectionsAndComingUpFromTheBackend() = runBlocking {
        val kids = WelriNoCatalog.collection(u, p, "kids", panel)
        assertEquals(listOf("Robot Garden: The Movie (2022)", "Snow Day (2018)"), kids.movies.map { it.name })
        assertEquals("$panel/movie/demo/demo123/1006.mp4", kids.movies[1].playUrl)
        assertEquals(listOf("Robot Garden"), kids.series.map { it.name })
        // An unknown tag gives an empty collection, not an error.
        assertTrue(WelriNoCatalog.collection(u, p, "nosuchtag", panel).movies.isEmpty())

        // Posts come newest id first; the demo user's list below leaves out cu-2.
        assertEquals(listOf("cu-3", "cu-2", "cu-1"), WelriNoCatalog.comingUp("family").map { it.id })
        val posts = WelriNoCatalog.comingUp("demo")
        assertEquals(listOf("cu-3", "cu-1"), posts.map { it.id })
        assertEquals("$panel/logos/s2001.png", posts[0].image)

        // Backup streams for a live channel: the panel's other streams of the same network.
        assertEquals(listOf("$panel/live/demo/demo123/102.ts"), WelriNoCatalog.fetchAlts("$panel/live/demo/demo123/101.ts"))
    }
}
