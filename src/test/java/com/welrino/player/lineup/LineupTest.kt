/*
 * Checks channel recognition and lineup handling in the lineup repository, using the demo playlist
 * added in setUp and the stub backend. recognize takes a ParsedChannel made by parsed() and
 * reports a network id, the match source and normalised name fields. Device aliases add matches
 * and re-tag stored channels straight away. The second test fetches the server lineup, saves and
 * resets a device lineup, then publishes, waiting on the lineup Flow with a five-second timeout
 * because updates arrive asynchronously. tearDown resets the lineup version, override and owner
 * key; setUp calls it too, so no test inherits these settings.
 */
package com.welrino.player.lineup

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.parser.ParsedChannel
import com.welrino.player.data.repo.PlaylistRepository.LoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.BackendStub
import stubs.Stubs

/** J24 and the recognition step of J7: names matched to networks, aliases, the server and device lineups. */
@RunWith(AndroidJUnit4::class)
class LineupTest {

    private val c = ApplicationProvider.getApplicationContext<WelriNoApp>().container
    private val lineup get() = c.lineup
    private var playlistId = 0L

    /**
     * Reads the stored rows each time, so changes from aliases or server fetches are seen.
     */
    private suspend fun channel(name: String): ChannelEntity =
        c.repository.observeChannels(playlistId).first().single { it.name == name }

    /**
     * Only the name, tvg id and group vary; the key, stream URL and other positional values are
     * fixed.
     */
    private fun parsed(name: String, tvgId: String? = null, group: String = "") =
        ParsedChannel("k", name, "http://localhost:8089/live/demo/demo123/1.ts", null, group, tvgId, null, 0)

    @Before
    fun setUp() = runBlocking {
        Stubs.start()
        withContext(Dispatchers.IO) { c.database.clearAllTables() }
        // Resetting the settings before adding the playlist means recognition runs with lineup
        // version 0 and no override.
        tearDown()
        val url = Stubs.panelBase() + "/playlist.m3u?user=demo&pass=demo123"
        playlistId = (c.repository.addRemotePlaylist("Demo", url) as LoadResult.Ok).playlistId
    }

    @After
    fun tearDown(): Unit = runBlocking {
        c.settings.setLineupVersion(0)
        c.settings.setLineupOverride(false)
        c.settings.setOwnerKey("")
    }

    @Test
    fun recognisesAndLearnsDeviceAliases() = runBlocking {
        with(lineup.recognize(parsed("US| Golf Channel HD", "GolfChannel.us"))) {
            // A tvg id match reports EPG_ID as the source; the "US|" prefix gives country "US".
            assertEquals(Triple("us.golf", MatchSource.EPG_ID, "US"), Triple(networkId, source, normalized.country))
        }
        with(lineup.recognize(parsed("Golf Channel ᶠᴴᴰ", group = "USA | Sports"))) {
            // With no tvg id, the name alone matches through an alias. The superscript quality tag
            // gives rank 1.
            assertEquals(Triple("us.golf", MatchSource.ALIAS, 1), Triple(networkId, source, normalized.qualityRank))
        }
        // Rewrites (+, &, accents), time-shift and quality tags, country prefixes, header rows.
        val names = listOf("US| AMC+ HD", "A&E (+2)", "AMC en Español SD", "UK: Golf Channel", "=== SPORTS ===")
        // Expected results, in order. AMC+ maps to us.amcplus, and "(+2)" marks a time-shift. With
        // no quality tag the rank is 3. "UK:" stops the golf match, and a header row gets no
        // network even with a tvg id.
        assertEquals(
            listOf(Triple("us.amcplus", 2, false), Triple("us.ae", 3, true), Triple("us.amcespanol", 4, false),
                Triple(null, 3, false), Triple(null, 3, false)),
            names.map { n -> lineup.recognize(parsed(n, if (n.startsWith("=")) "GolfChannel.us" else null)).let {
                Triple(it.networkId, it.normalized.qualityRank, it.normalized.isTimeShift) } },
        )
        assertTrue(lineup.recognize(parsed("=== SPORTS ===")).normalized.isHeader)

        // Lists the core names of stored channels with no network, each with one sample name and
        // group.
        val unmatched = lineup.unmatchedCores()
        assertTrue(unmatched.map { it.coreName }.containsAll(listOf("harbor city news", "little stars kids", "stadium live 1")))
        assertEquals("Little Stars Kids" to "KIDS", unmatched.single { it.coreName == "little stars kids" }.let { it.sampleName to it.sampleGroup })

        c.settings.setActivationMac("02:57:4C:00:00:0A")
        lineup.reportUnmatched()
        // The report goes to the stub backend and carries the activation MAC and the unmatched
        // core names.
        assertTrue(BackendStub.received("/api/player/lineup/unmatched").any { "02:57:4C:00:00:0A" in it && "little stars kids" in it })

        // Aliases are stored by core name, so the quality suffix and case are dropped. An alias to
        // an unknown network id is not kept.
        lineup.addAlias("LITTLE STARS KIDS HD", "us.disneyjr")
        lineup.addAlias("Harbor City News", "no.such.network")
        assertEquals(listOf("little stars kids" to "us.disneyjr"), lineup.deviceAliases().map { it.alias to it.networkId })
        // Adding an alias re-tags stored channels at once, so this one drops out of the unmatched
        // list.
        assertEquals("us.disneyjr", channel("Little Stars Kids").networkId)
        assertTrue(lineup.unmatchedCores().none { it.coreName == "little stars kids" })
        assertTrue("us.disneyjr" in lineup.presentNetworkIds())

        // Removal is by core name and clears the tag again.
        lineup.removeAlias("little stars kids")
        assertTrue(lineup.deviceAliases().isEmpty())
        assertEquals(null, channel("Little Stars Kids").networkId)
    }

    @Test
    fun fetchesTheServerLineupAndKeepsADeviceLineup() = runBlocking {
        assertTrue(lineup.fetchRemote())
        // The request sends v=0 because tearDown reset the stored lineup version.
        assertTrue(BackendStub.received("/api/player/lineup").contains("v=0"))
        val server = withTimeout(5_000) { lineup.lineup.first { it.source == LineupRepository.SRC_SERVER && it.version > 0 } }
        assertEquals(listOf("us.weather", "us.courttv", "local.harborcity"), server.order.take(3))
        assertEquals(setOf("us.courttv"), server.hidden)
        // The stub serves lineup version 3 or later, hiding us.courttv.
        assertTrue(server.version >= 3)
        // Networks and aliases the server adds re-tag the stored channels.
        assertEquals("local.harborcity", channel("Harbor City News").networkId)
        assertEquals("local.stadiumlive", channel("UK: Stadium Live 1").networkId)
        assertEquals("local.toontown", channel("Toon Town TV").networkId)
        // Fetching again right after the lineup is stored returns false.
        assertFalse(lineup.fetchRemote())

        // A device lineup is emitted with SRC_DEVICE and replaces the server order in the Flow
        // until reset.
        lineup.saveDeviceLineup(listOf("us.golf", "us.weather"), setOf("us.weather"))
        val device = withTimeout(5_000) { lineup.lineup.first { it.source == LineupRepository.SRC_DEVICE } }
        assertEquals(listOf("us.golf", "us.weather") to setOf("us.weather"), device.order to device.hidden)
        lineup.resetDeviceLineup()
        assertEquals(server.order, withTimeout(5_000) { lineup.lineup.first { it.source == LineupRepository.SRC_SERVER } }.order)

        // Publishing needs the owner key; the server's order is published back and lands as a new version.
        assertEquals("Add your owner key in Settings → Owner tools first.", lineup.publish(server.order, server.hidden))
        c.settings.setOwnerKey("OWNER-7F3K")
        lineup.saveDeviceLineup(server.order, server.hidden)
        // With the key set, publish sends the key and the order to the backend. The server then
        // emits a higher version with the same order and hidden set.
        assertEquals("Published. Every TV will update on its next guide refresh.", lineup.publish(server.order, server.hidden))
        assertTrue(BackendStub.received("/api/player/lineup").any { "OWNER-7F3K" in it && "local.harborcity" in it })
        val published = withTimeout(5_000) { lineup.lineup.first { it.source == LineupRepository.SRC_SERVER && it.version > server.version } }
        assertEquals(server.order to server.hidden, published.order to published.hidden)
    }
}
