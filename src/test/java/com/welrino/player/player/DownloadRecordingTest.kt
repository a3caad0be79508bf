/*
 * Drives the download and recording services under Robolectric and waits for their observable
 * state to settle. Each test calls the app-level entry point, takes the start intent Robolectric
 * captured, and builds and starts that service by hand. await() polls a reader, idling the main
 * looper between tries so posted callbacks run. It fails after twenty seconds and reports the last
 * value it read.
 */
package com.welrino.player.player

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.media3.exoplayer.offline.Download
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.data.network.WelriNoCatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.Stubs

/** J32 downloads through the DownloadService and J33 recordings through the RecordingService. */
@RunWith(AndroidJUnit4::class)
class DownloadRecordingTest {

    private val app = ApplicationProvider.getApplicationContext<WelriNoApp>()

    @Before
    fun startStubs() = Stubs.start()

    /**
     * Returns the first value that passes ok. Between polls it sleeps 50 ms.
     */
    private fun <T> await(read: () -> T, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // Idling the main looper runs the callbacks the services posted to it; without this,
            // state that is updated there would never change.
            shadowOf(Looper.getMainLooper()).idle()
            val v = read()
            if (ok(v)) return v
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; last value $v")
            Thread.sleep(50)
        }
    }

    @Test
    fun movieDownloadCompletes() {
        // The download manager waits for a validated network, which Robolectric's default lacks
        // (a manager made by an earlier test hears of the change through its network callback).
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // The capabilities need both INTERNET and VALIDATED. Callbacks are invoked by hand because
        // changing the shadow does not notify managers that already exist.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }

        val movie = WelriNoCatalog.Movie("1001", "Desert Run (2019)", "", "7.2",
            Stubs.panelBase() + "/movie/demo/demo123/1001.mp4", "2019", 7.2)
        // enqueueMovie returns the text shown to the user and asks for the download service to be
        // started.
        assertEquals("Downloading \"Desert Run (2019)\"\u2026", DownloadTracker.enqueueMovie(app, movie))
        val start = shadowOf(app).nextStartedService
        assertEquals(WelriNoDownloadService::class.java.name, start.component!!.className)
        // Robolectric only records the start request, so the service is created and given the
        // captured intent here.
        Robolectric.buildService(WelriNoDownloadService::class.java, start).create().startCommand(0, 1)

        // The item id is "vod:" plus the movie id. The !! is safe, since await returns only a
        // non-null completed item.
        val done = await({ DownloadTracker.items.value.firstOrNull { it.id == "vod:1001" } }) { it?.state == Download.STATE_COMPLETED }!!
        assertEquals("Desert Run (2019)", done.title)
        assertEquals(100, done.percent)
    }

    @Test
    fun recordingWritesAFile() {
        RecordingManager.start(app, Stubs.panelBase() + "/live/demo/demo123/101.ts", "US: News", 10_000)
        val start = shadowOf(app).nextStartedService
        assertEquals(RecordingService::class.java.name, start.component!!.className)
        Robolectric.buildService(RecordingService::class.java, start).create().startCommand(0, 1)

        // current returns to null once the recording has finished.
        await({ RecordingManager.current.value }) { it == null }
        val rec = RecordingManager.recordings.value.single()
        assertFalse(rec.inProgress)
        // The file name starts with the title, with its colon removed, followed by "__", and ends
        // in ".ts".
        assertTrue(rec.file.name, rec.file.name.startsWith("US News__") && rec.file.name.endsWith(".ts"))
        // The recorded size must equal the stub's sample stream file under the stubs.data
        // directory, so the whole stream was written.
        assertEquals(java.io.File(System.getProperty("stubs.data"), "media/sample.ts").length(), rec.sizeBytes)
    }
}
