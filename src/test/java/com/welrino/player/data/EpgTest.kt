/*
 * Runs one end-to-end check of the repository's programme guide against the local stub panel. It
 * adds a playlist, checks the guide key each channel maps to, imports and refreshes an XMLTV
 * source, then looks up current and upcoming programmes by tvg id. setUp must run first: it starts
 * the stubs and empties every table, so single() lookups and counts see only rows this test
 * creates. The steps depend on their order. Programmes are cleared before the short guide refills
 * them, and the unreadable source comes last so that refreshAllEpg can report failure.
 */
package com.welrino.player.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.data.repo.PlaylistRepository.LoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.Stubs

/** J11: an XMLTV source is imported, answers now/next for a channel, and is deleted and cleared. */
@RunWith(AndroidJUnit4::class)
class EpgTest {

    private val c = ApplicationProvider.getApplicationContext<WelriNoApp>().container
    /**
     * A getter, so each use reads container.repository afresh rather than holding one instance.
     */
    private val repo get() = c.repository
    private val panel = Stubs.panelBase()
    /**
     * Milliseconds in an hour. The stub schedule's programmes start one hour apart.
     */
    private val hour = 3_600_000L
    /**
     * Titles rotate by hour since the epoch, modulo 4. A programme starting 10 hours after the
     * epoch gets titles[10 % 4], which is "Weekend Outlook".
     */
    private val titles = listOf("Morning Forecast", "Storm Watch", "Weekend Outlook", "Weather Desk")

    @Before
    fun setUp() = runBlocking {
        Stubs.start()
        withContext(Dispatchers.IO) { c.database.clearAllTables() }
    }

    @Test
    fun importsXmltvAndAnswersNowAndNext() = runBlocking {
        val id = (repo.addRemotePlaylist("Demo", "$panel/playlist.m3u?user=demo&pass=demo123") as LoadResult.Ok).playlistId
        val channels = repo.observeChannels(id).first()
        val weather = channels.single { it.name == "US| Weather Channel HD" }
        // A channel with a tvg id is keyed by that id. The second channel falls back to its
        // lower-cased name.
        assertEquals("weatherchannel.us", repo.epgKey(weather))
        assertEquals("little stars kids", repo.epgKey(channels.single { it.name == "Little Stars Kids" }))

        // The name is left empty; the assertion below shows the stored source is named "EPG"
        // instead.
        repo.addEpgSource("", "$panel/xmltv.php?username=demo&password=demo123")
        assertTrue(repo.refreshAllEpg())
        val source = repo.observeEpgSources().first().single()
        assertEquals("EPG", source.name)
        assertTrue(source.lastRefreshedAt > 0)

        val before = System.currentTimeMillis()
        // The !! makes the test fail at once if no programme covers the present moment.
        val now = repo.currentProgram(weather.tvgId)!!
        assertTrue(now.startMs <= before && before < now.stopMs)
        // Example: startMs / hour = 13 gives index 1, so the title must be "Storm Watch".
        assertEquals(titles[((now.startMs / hour) % 4).toInt()], now.title)
        assertEquals("${now.title} on US| Weather Channel HD.", now.description)
        val next = repo.upcoming(weather.tvgId, 3)
        // The next three programmes must start exactly 1, 2 and 3 hours after the current one,
        // with titles continuing the rotation.
        assertEquals((1..3).map { now.startMs + it * hour }, next.map { it.startMs })
        assertEquals((1..3).map { titles[((now.startMs / hour + it) % 4).toInt()] }, next.map { it.title })
        // Refreshing again (every start does) does not list a programme twice.
        assertTrue(repo.refreshAllEpg())
        assertEquals(next.map { it.startMs }, repo.upcoming(weather.tvgId, 3).map { it.startMs })
        // A blank tvg id finds nothing, and a null id gives an empty list rather than failing.
        assertNull(repo.currentProgram(" "))
        assertTrue(repo.upcoming(null).isEmpty())

        repo.deleteEpgSource(source.id)
        assertTrue(repo.observeEpgSources().first().isEmpty())
        // Only after the programmes are cleared does the current lookup return null.
        repo.clearEpgPrograms()
        assertNull(repo.currentProgram(weather.tvgId))

        // The service's short guide for one channel is returned and stored for the same lookups.
        val short = repo.shortEpgFor(weather, 4)
        // The identical second call shows that storing the same short guide again still leaves the
        // lookups below matching its first two entries.
        repo.shortEpgFor(weather, 4)
        assertEquals(short.take(2), listOfNotNull(repo.currentProgram(weather.tvgId)) + repo.upcoming(weather.tvgId, 1))
        // The channel whose key is only its name gets an empty short guide.
        assertTrue(repo.shortEpgFor(channels.single { it.name == "Little Stars Kids" }).isEmpty())
        repo.clearEpgPrograms()

        // A source that cannot be read counts as a failed refresh and keeps no fetch time.
        repo.addEpgSource("Gone", "$panel/missing.xml")
        assertFalse(repo.refreshAllEpg())
        // A failed source keeps 0 as its fetch time, not the time of the attempt.
        assertEquals(0L, repo.observeEpgSources().first().single().lastRefreshedAt)
    }
}
