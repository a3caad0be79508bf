/*
 * Checks that the application started from the manifest exposes a container whose repository
 * imports a two-entry M3U file and serves it back. The file is written to the cache dir, imported
 * through its file Uri, and read back through the playlist and channel flows.
 */
package com.welrino.player

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.data.repo.PlaylistRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** J1: the application starts from the manifest and its container serves a repository round trip. */
@RunWith(AndroidJUnit4::class)
class AppStartTest {

    @Test
    fun startsAndStoresAPlaylistThroughTheRepository() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<WelriNoApp>()
        val c = app.container
        // A fresh settings store starts on HOME.
        assertEquals("HOME", c.settings.startOn.first())
        // The second entry has no tvg-name and must still count as a channel.
        val file = File(app.cacheDir, "mine.m3u").apply {
            writeText(
                "#EXTM3U\n" +
                    "#EXTINF:-1 tvg-id=\"cnn.us\" tvg-name=\"CNN\" group-title=\"News\",US| CNN HD\n" +
                    "http://localhost:8089/live/demo/demo/1.ts\n" +
                    "#EXTINF:-1 tvg-id=\"espn.us\" group-title=\"Sports\",ESPN\n" +
                    "http://localhost:8089/live/demo/demo/2.ts\n"
            )
        }
        val result = c.repository.importLocalPlaylist("Mine", Uri.fromFile(file))
        assertTrue(result.toString(), result is PlaylistRepository.LoadResult.Ok)
        val id = (result as PlaylistRepository.LoadResult.Ok).playlistId
        val stored = c.repository.observePlaylists().first().single { it.id == id }
        assertEquals("Mine", stored.name)
        assertEquals(2, stored.channelCount)
        val channels = c.repository.observeChannels(stored.id).first()
        // Groups come from group-title, in the order the file lists them.
        assertEquals(listOf("News", "Sports"), channels.map { it.groupTitle })
    }
}
