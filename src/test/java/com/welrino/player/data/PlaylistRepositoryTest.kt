/*
 * Exercises adding, refreshing, recovering and managing playlists through the repository against
 * stub servers. setUp starts the stubs and wipes the database. Tests then add plain M3U URLs or
 * Xtream-style service URLs built by xtream(), which point the service at the stub panel through
 * its base parameter. Assertions read state back through managerPlaylists, observeChannels and
 * observeAllChannels. Short sleeps keep timestamps apart, so a later refresh time is strictly
 * greater. Some steps write playlist rows straight through the DAO, to plant duplicates or a
 * changed password.
 */
package com.welrino.player.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.network.PanelDirect
import com.welrino.player.data.repo.PlaylistRepository.LoadResult
import com.welrino.player.util.LocalArea
import java.net.URLEncoder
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
import stubs.BackendStub
import stubs.Stubs

/** J7, J9, J10: playlists added, refreshed, rescued and tidied through the app's repository. */
@RunWith(AndroidJUnit4::class)
class PlaylistRepositoryTest {

    /**
     * The application itself is kept, because LocalArea.setZip needs a context.
     */
    private val app = ApplicationProvider.getApplicationContext<WelriNoApp>()
    private val c = app.container
    private val repo get() = c.repository
    private val panel = Stubs.panelBase()

    /** The URL the Add playlist screen builds for an Xtream account (AppViewModel.addXtream). */
    private fun xtream(user: String, pass: String, host: String = "player-service.example") =
        "https://$host/api/player/get.php?username=${enc(user)}&password=${enc(pass)}&base=${enc(panel)}" +
            "&mac=${enc("02:57:4C:00:00:09")}&type=m3u_plus&output=ts"

    /**
     * Form-encodes with URLEncoder, so reserved characters in credentials and the base URL become
     * percent escapes and spaces become "+".
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    @Before
    fun setUp() = runBlocking {
        Stubs.start()
        withContext(Dispatchers.IO) { c.database.clearAllTables() }
    }

    @Test
    fun addsM3uAndXtreamRecognisedInOrderAndRefusesBadUrls() = runBlocking {
        val m3u = repo.addRemotePlaylist("Demo", "$panel/playlist.m3u?user=demo&pass=demo123") as LoadResult.Ok
        // An empty name is stored as "IPTV Playlist". Playlists are listed in the order added,
        // with 15 and 17 channels.
        val xt = repo.addRemotePlaylist("", xtream("family", "family123")) as LoadResult.Ok
        assertEquals(listOf("Demo" to 15, "IPTV Playlist" to 17), repo.managerPlaylists().map { it.name to it.channelCount })

        val demo = repo.observeChannels(m3u.playlistId).first()
        // orderIndex follows the source order, 0 through 14, with no gaps.
        assertEquals((0 until 15).toList(), demo.map { it.orderIndex })
        assertEquals(listOf("##### US NEWS #####", "US| Weather Channel HD", "US| Weather Channel FHD"), demo.take(3).map { it.name })
        fun ch(name: String) = demo.single { it.name == name }
        assertTrue(ch("##### US NEWS #####").isHeader)
        // Recognition example: "US| Weather Channel HD" gives network us.weather, quality rank 2
        // and core name "weather channel". In these rows 4K ranks 0, HD 2 and SD 4, and "+1" is
        // labelled TIMESHIFT.
        with(ch("US| Weather Channel HD")) { assertEquals(Triple("us.weather", 2, "weather channel"), Triple(networkId, qualityRank, coreName)) }
        with(ch("US| Tennis Channel 4K")) { assertEquals(Triple("us.tennis", 0, "tennis channel"), Triple(networkId, qualityRank, coreName)) }
        with(ch("Travel Channel SD")) { assertEquals(Triple("us.travel", 4, "SD"), Triple(networkId, qualityRank, variantLabel)) }
        with(ch("US| Outdoor Channel +1")) { assertEquals("us.outdoor" to "TIMESHIFT", networkId to variantLabel) }
        // A name matching no known network leaves networkId null.
        assertEquals(null, ch("Harbor City News").networkId)

        // The service puts the area's local channels first, then the account's (no adult group for family).
        val fam = repo.observeChannels(xt.playlistId).first()
        assertEquals(listOf("ABC 8 Dallas", "NBC 5 Dallas", "CBS 11 Dallas", "FOX 4 Dallas", "##### US NEWS #####"), fam.take(5).map { it.name })
        assertTrue(fam.none { it.groupTitle == "ADULTS ONLY 18+" })

        // Bad addresses give the friendly text and store nothing.
        suspend fun error(url: String) = (repo.addRemotePlaylist("X", url) as LoadResult.Error).message
        assertEquals("Incorrect username or password — or your subscription doesn't allow this playlist.",
            error("$panel/get.php?username=demo&password=wrong&type=m3u_plus"))
        assertEquals("Playlist not found at that address. Double-check the URL.", error("$panel/nothing.m3u"))
        assertEquals("Couldn't reach the server. Check the address and your internet connection.", error("http://localhost:1/list.m3u"))
        // The same service host and username, with different case and parameter order, count as
        // the family playlist already added; the message names that playlist.
        assertEquals("This playlist is already added (IPTV Playlist).",
            error("https://player-service.example/api/player/get.php?password=x&username=FAMILY"))
        assertEquals(2, repo.managerPlaylists().size)
        // The failed adds stored nothing: still two playlists, and 15 + 17 = 32 channels.
        assertEquals(32, repo.observeAllChannels().first().size)
    }

    @Test
    fun refreshStampsReplacesOrKeepsTheCache() = runBlocking {
        val id = (repo.addRemotePlaylist("Demo", xtream("demo", "demo123")) as LoadResult.Ok).playlistId
        val before = repo.observeChannels(id).first()
        val added = repo.managerPlaylists().single()

        // Unchanged: the same rows, only the times move.
        Thread.sleep(5)
        // An unchanged refresh returns Ok with 19 channels and keeps the same row ids; only the
        // refresh time moves forward.
        assertEquals(LoadResult.Ok(id, 19), repo.refreshPlaylist(id))
        assertEquals(before.map { it.id }, repo.observeChannels(id).first().map { it.id })
        assertTrue(repo.managerPlaylists().single().lastRefreshedAt > added.lastRefreshedAt)

        // Scheduled refresh: a 24-hour list refreshed just now is not due; ON_START always is.
        repo.setAutoRefresh(id, "EVERY_24H")
        val stamped = repo.managerPlaylists().single().lastRefreshedAt
        repo.autoRefreshDuePlaylists()
        assertEquals(stamped, repo.managerPlaylists().single().lastRefreshedAt)

        // Changed (another local area): the channels are replaced.
        LocalArea.setZip(app, "10001")
        repo.setAutoRefresh(id, "ON_START")
        repo.autoRefreshDuePlaylists()
        val changed = repo.observeChannels(id).first()
        assertEquals("ABC 7 New York", changed.first().name)
        // No old row id survives, so a changed list is replaced rather than merged.
        assertTrue(changed.none { it.id in before.map { b -> b.id } })

        // Failure (the account's password has changed on the panel): the saved channels stay.
        val row = repo.managerPlaylists().single()
        // The stored source is rewritten with a wrong password, so the next refresh fails.
        c.database.playlistDao().upsert(row.copy(source = xtream("demo", "changed")))
        assertEquals(LoadResult.Error("Refresh failed. Using your previously saved playlist."), repo.refreshPlaylist(id))
        assertEquals(changed, repo.observeChannels(id).first())
        with(repo.managerPlaylists().single()) {
            // The failed refresh leaves lastSuccessAt and the 19-channel count alone.
            // lastRefreshedAt may stay the same or move forward.
            assertEquals(row.lastSuccessAt to 19, lastSuccessAt to channelCount)
            assertTrue(lastRefreshedAt >= row.lastRefreshedAt)
        }
        // An id with no playlist row gives an Error instead of throwing.
        assertTrue(repo.refreshPlaylist(999) is LoadResult.Error)
    }

    @Test
    fun gatewayDownLoadsFromThePanelAndNeverReplacesAStoredList() = runBlocking {
        // Marks the service gateway as down for the family user only.
        BackendStub.gatewayDown("family", true)
        val url = "https://tvportal.example/api/player/get.php?username=family&password=family123"
        val id = (repo.addRemotePlaylist("Family", url) as LoadResult.Ok).playlistId
        val rescued = repo.observeChannels(id).first()
        // Straight from the panel's player_api: no local channels, groups from its categories.
        assertEquals(13, rescued.size)
        assertEquals("US| NEWS" to "##### US NEWS #####", rescued.first().groupTitle to rescued.first().name)
        // PanelDirect holds process-wide state: the degraded flag, the affected users, and the
        // panel base remembered per user.
        assertTrue(PanelDirect.degraded.value && "family" in PanelDirect.degradedUsers())
        assertEquals(panel, PanelDirect.rememberedBase("family"))
        // The recovery probe sees the lane still down, and another user's lane up.
        assertFalse(PanelDirect.gatewayHealthy(url))
        assertTrue(PanelDirect.gatewayHealthy("https://tvportal.example/api/player/get.php?username=demo&password=demo123"))

        val row = repo.managerPlaylists().single()
        Thread.sleep(5)
        // While the gateway is still down, refresh returns Ok but keeps the stored rows. The
        // refresh time moves forward while lastSuccessAt does not.
        assertEquals(LoadResult.Ok(id, 13), repo.refreshPlaylist(id))
        assertEquals(rescued.map { it.id }, repo.observeChannels(id).first().map { it.id })
        with(repo.managerPlaylists().single()) {
            assertEquals(row.lastSuccessAt, lastSuccessAt)
            assertTrue(lastRefreshedAt > row.lastRefreshedAt)
        }
    }

    @Test
    fun managesOrderVisibilityAndDuplicates() = runBlocking {
        val fam = (repo.addRemotePlaylist("Family", xtream("family", "family123")) as LoadResult.Ok).playlistId
        val demo = (repo.addRemotePlaylist("Demo", "$panel/playlist.m3u?user=demo&pass=demo123") as LoadResult.Ok).playlistId
        // Moving by -1 puts the demo playlist before family. The rename below is trimmed.
        repo.movePlaylist(demo, -1)
        repo.renamePlaylist(fam, "  Family TV ")
        assertEquals(listOf("Demo", "Family TV"), repo.managerPlaylists().map { it.name })
        // observeAllChannels follows playlist order, so demo's header row comes first.
        assertEquals("##### US NEWS #####", repo.observeAllChannels().first().first().name)
        repo.setPlaylistEnabled(demo, false)
        // Disabling demo hides its 15 channels, leaving family's 17.
        assertEquals(17, repo.observeAllChannels().first().size)
        repo.setPlaylistEnabled(demo, true)

        // Rows an older version left for the same account (same username and host).
        val dao = c.database.playlistDao()
        val same = "https://player-service.example/api/player/get.php?username=Family&password=family123"
        // With the family playlist added earlier, these three rows make four for one username and
        // host. The second differs only by an extra parameter.
        val most = dao.upsert(PlaylistEntity(name = "Old 1", source = same, channelCount = 40))
        dao.upsert(PlaylistEntity(name = "Old 2", source = "$same&type=m3u", channelCount = 40))
        dao.upsert(PlaylistEntity(name = "Old 3", source = same, channelCount = 5))
        // Three rows are removed. The kept one is "Old 1", so the family playlist goes too and its
        // channels are removed with it.
        assertEquals(3, repo.dedupePlaylists())
        assertEquals(setOf(demo, most), repo.managerPlaylists().map { it.id }.toSet())
        assertTrue(repo.observeChannels(fam).first().isEmpty())
        // Running dedupe again removes nothing.
        assertEquals(0, repo.dedupePlaylists())

        repo.deletePlaylist(demo)
        assertEquals(listOf(most), repo.managerPlaylists().map { it.id })
        // Deleting a playlist also removes its channels.
        assertFalse(repo.observeAllChannels().first().any { it.playlistId == demo })
    }
}
