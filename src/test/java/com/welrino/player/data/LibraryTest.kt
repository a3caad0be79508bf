/*
 * Checks the repository's per-user library features against one stub playlist. These are
 * favourites, hidden channels and categories, recents, the custom guide with its categories, and
 * channel renames. setUp starts the stubs, clears all tables, adds the demo M3U and caches its
 * channels so ch() can find rows by exact name. Each step reads back through Flow.first() or a
 * "Once" method, so every assertion sees the state left by the step before. The save-then-replace
 * round trips for favourites and the custom guide show that a saved list restores to the same
 * rows.
 */
package com.welrino.player.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.GroupCount
import com.welrino.player.data.repo.PlaylistRepository.LoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.Stubs

/** J19–J23: favourites, hidden channels and categories, recents, My guide and renames. */
@RunWith(AndroidJUnit4::class)
class LibraryTest {

    private val c = ApplicationProvider.getApplicationContext<WelriNoApp>().container
    private val repo get() = c.repository
    /**
     * Set in setUp from the Ok result of adding the demo playlist.
     */
    private var playlistId = 0L
    private lateinit var channels: List<ChannelEntity>

    /**
     * single() throws if no channel, or more than one, has exactly this name.
     */
    private fun ch(name: String) = channels.single { it.name == name }

    @Before
    fun setUp() = runBlocking {
        Stubs.start()
        withContext(Dispatchers.IO) { c.database.clearAllTables() }
        val url = Stubs.panelBase() + "/playlist.m3u?user=demo&pass=demo123"
        playlistId = (repo.addRemotePlaylist("Demo", url) as LoadResult.Ok).playlistId
        channels = repo.observeChannels(playlistId).first()
    }

    @Test
    fun favouritesHiddenChannelsCategoriesAndRecents() = runBlocking {
        val weather = ch("US| Weather Channel HD")
        val golf = ch("US| Golf Channel HD")
        val tennis = ch("US| Tennis Channel 4K")
        // toggleFavorite returns true when it adds and false when it removes. Weather is toggled
        // twice, so only golf remains.
        assertTrue(repo.toggleFavorite(weather))
        assertTrue(repo.toggleFavorite(golf))
        assertFalse(repo.toggleFavorite(weather))
        assertEquals(setOf(golf.channelKey), repo.observeFavoriteKeys().first())
        val saved = repo.getFavoritesOnce()
        // Replacing with an empty list removes every favourite; the saved copy is then restored.
        repo.replaceFavorites(emptyList())
        assertTrue(repo.observeFavorites().first().isEmpty())
        repo.replaceFavorites(saved)
        assertEquals(listOf("US| Golf Channel HD"), repo.observeFavorites().first().map { it.name })

        repo.hideChannel(weather)
        // After weather is hidden on its own, this call hides golf and tennis and lists weather as
        // shown. The hidden set that results is exactly golf and tennis, so the call also unhides.
        repo.applyVisibility(listOf(golf, tennis), listOf(weather.channelKey))
        assertEquals(setOf(golf.channelKey, tennis.channelKey), repo.observeHiddenKeys().first())
        // Counts leave out the two hidden channels, so US| SPORTS keeps only its one other
        // channel. Groups come back in name order.
        assertEquals(
            listOf(GroupCount("ADULTS ONLY 18+", 2), GroupCount("KIDS", 2), GroupCount("US| LIFESTYLE", 3),
                GroupCount("US| NEWS", 5), GroupCount("US| SPORTS", 1)),
            repo.categoriesFor(playlistId),
        )
        assertEquals(listOf("UK: Stadium Live 1"), repo.channelsInCategory(playlistId, "US| SPORTS").map { it.name })
        assertEquals(listOf("US| Golf Channel HD"), repo.observeHidden().first().filter { it.channelKey == golf.channelKey }.map { it.name })
        // unhideKeys only unhides the keys given; tennis stays hidden until unhideAll.
        repo.unhideKeys(listOf(golf.channelKey))
        assertEquals(listOf(tennis.channelKey), repo.hiddenKeysOnce())
        repo.unhideAll()
        assertTrue(repo.hiddenKeysOnce().isEmpty())

        // Hidden categories are stored per kind. Names come back sorted, and a later call for
        // "live" replaces that kind's list without touching "movies".
        repo.setHiddenCategories("live", listOf("US| SPORTS", "KIDS"))
        repo.setHiddenCategories("movies", listOf("Comedy"))
        assertEquals(listOf("KIDS", "US| SPORTS"), repo.hiddenCategoryNames("live").first())
        repo.setHiddenCategories("live", listOf("ADULTS ONLY 18+"))
        assertEquals(listOf("ADULTS ONLY 18+"), repo.hiddenCategoryNamesOnce("live"))
        assertEquals(listOf("Comedy"), repo.hiddenCategoryNamesOnce("movies"))

        // subList(1, 7) takes six channels. The 2 ms sleep gives each record its own timestamp, so
        // the order newest first is decided.
        val watched = channels.subList(1, 7)
        for (w in watched) { repo.recordRecent(w, keep = 4); Thread.sleep(2) }
        // With keep = 4 only the last four survive, newest first.
        assertEquals(watched.takeLast(4).reversed().map { it.name }, repo.observeRecents().first().map { it.name })
        // Recording a channel already in the list moves it to the front; the list stays at four
        // rather than growing.
        repo.recordRecent(watched[3], keep = 4)
        assertEquals(watched[3].name, repo.observeRecents().first().first().name)
        assertEquals(4, repo.observeRecents().first().size)
        repo.clearRecents()
        assertTrue(repo.observeRecents().first().isEmpty())
    }

    @Test
    fun myGuideCategoriesAndChannelRenames() = runBlocking {
        val weather = ch("US| Weather Channel HD")
        val golf = ch("US| Golf Channel HD")
        // The category is trimmed, so " Weather " is stored as "Weather". For golf, a blank
        // category falls back to "My Channels", as the next assertions show.
        repo.addToGuide(weather, " Weather ", "")
        repo.addToGuide(golf, "  ", "Golf!")
        // A movie's guide key is "vod:" followed by its id.
        repo.addMovieToGuide("1001", "Desert Run (2019)", "http://localhost:8089/movie/demo/demo123/1001.mp4", null, "Films")
        assertEquals(setOf(weather.channelKey, golf.channelKey, "vod:1001"), repo.observeGuideKeys().first())
        // Guide categories come back distinct and sorted.
        assertEquals(listOf("Films", "My Channels", "Weather"), repo.observeGuideCategories().first())
        with(repo.observeCustomGuide().first().single { it.channelKey == golf.channelKey }) {
            assertEquals(listOf("My Channels", "Golf!", golf.streamUrl, "live"), listOf(category, name, streamUrl, kind))
        }

        repo.addGuideCategory("  News ")
        Thread.sleep(2)
        // The 2 ms sleep separates creation times. Re-adding an existing name does not duplicate
        // it, and the blank name below is dropped.
        repo.addGuideCategory("Weather")
        repo.addGuideCategory("   ")
        assertEquals(listOf("News", "Weather"), repo.observeUserCategories().first())
        // Renaming trims the new name and moves the guide entries with it, so "Weather" disappears
        // from the guide categories.
        repo.renameGuideCategory("Weather", " Forecasts ")
        assertEquals(listOf("Films", "Forecasts", "My Channels"), repo.observeGuideCategories().first())
        assertEquals(setOf("News", "Forecasts"), repo.getUserCategoriesOnce().toSet())
        // Removing a category also removes its guide entries; weather's channel leaves the guide
        // keys.
        repo.removeGuideCategory("Forecasts")
        assertEquals(setOf(golf.channelKey, "vod:1001"), repo.observeGuideKeys().first())
        assertEquals(listOf("News"), repo.getUserCategoriesOnce())
        repo.removeFromGuide("vod:1001")
        assertEquals(setOf(golf.channelKey), repo.observeGuideKeys().first())

        repo.setChannelName(golf.channelKey, "Golf Live")
        assertEquals(mapOf(golf.channelKey to "Golf Live"), repo.observeChannelNames().first())
        // A custom channel name also shows on the guide entry's name.
        assertEquals("Golf Live", repo.getCustomGuideOnce().single().name)
        repo.clearChannelName(golf.channelKey)
        assertTrue(repo.observeChannelNames().first().isEmpty())

        val guide = repo.getCustomGuideOnce()
        // The guide is emptied and the user categories replaced. Restoring the saved guide then
        // returns equal rows, and the replaced categories stay as given.
        repo.replaceCustomGuide(emptyList())
        repo.replaceGuideCategories(listOf("Sport", "Kids"))
        assertTrue(repo.getCustomGuideOnce().isEmpty())
        repo.replaceCustomGuide(guide)
        assertEquals(guide, repo.getCustomGuideOnce())
        assertEquals(setOf("Sport", "Kids"), repo.getUserCategoriesOnce().toSet())
    }
}
