/*
 * Starts the application and its repository against the stubbed backend and checks start-up work,
 * the report after dying while playing, crash forwarding, device activation, login, sync and
 * falling back to the panel. Stubs start before each test. The stub's request log keeps earlier
 * runs' entries, so awaitReceived matches requests by content and tags them with a per-run token.
 * Settings, stored playlists and PanelDirect flags live for the whole process, so some assertions
 * accept either outcome of an earlier test.
 */
package com.welrino.player

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welrino.player.data.network.Http
import com.welrino.player.data.network.PanelDirect
import com.welrino.player.data.repo.PlaylistRepository.LoginResult
import com.welrino.player.data.repo.PlaylistRepository.SyncResult
import com.welrino.player.util.PlaybackWatchdog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.BackendStub
import stubs.Stubs

/** J1/J40 start and crash report, J4–J6 device activation, login and sync, J10 panel failover, against the stand-ins. */
@RunWith(AndroidJUnit4::class)
class AppServicesTest {

    private val app = ApplicationProvider.getApplicationContext<WelriNoApp>()

    @Before
    fun startStubs() = Stubs.start()

    /**
     * Checks the stub's log for path every 50 ms until one request body contains every part, and
     * fails after 10 seconds. Polling is needed because crash reports are posted from background
     * threads.
     */
    private fun awaitReceived(path: String, vararg parts: String): String {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            BackendStub.received(path).firstOrNull { r -> parts.all { it in r } }?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("$path never received ${parts.toList()}")
            Thread.sleep(50)
        }
    }

    @Test
    fun startEnqueuesNoticeWorkReportsWatchdogMarkerAndCrashes() {
        // A marker left by a process that died while playing, then the next start (names of this
        // run only, so entries of earlier runs in the stand-in's log do not count).
        val run = System.nanoTime().toString(36)
        // Credentials sit in this URL's path; mark masks them, and the report check below proves
        // it.
        PlaybackWatchdog.mark(app, "Watchdog News $run", "http://localhost:8089/live/demo/demo123/101.ts")
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        // Stands in as the previous default handler, so the assertSame below can show that the
        // app's crash handler passes the exception on.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        try {
            // Runs the start path again inside this process; it must enqueue notice polling,
            // report the leftover marker and install the crash handler.
            app.onCreate()

            val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("welrino_notice_poll").get()
            // Unique work keeps exactly one entry, however often the app starts.
            assertEquals(1, work.size)
            assertTrue(work.single().state == WorkInfo.State.ENQUEUED || work.single().state == WorkInfo.State.RUNNING)

            val report = awaitReceived("/api/player/crashlog", "DIED WHILE PLAYING", "Watchdog News $run")
            assertFalse("credentials masked", "demo123" in report)
            // The marker is cleared so that the same death is reported only once.
            assertFalse(app.getSharedPreferences("playback_watchdog", 0).contains("playing"))

            val boom = IllegalStateException("crash probe $run")
            // Calling the installed handler directly, instead of throwing, keeps the test thread
            // alive.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), boom)
            awaitReceived("/api/player/crashlog", "crash probe $run", "\"versionCode\":264")
            assertSame(boom, handedOn)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun deviceActivationLoginAndSync() = runBlocking {
        val repo = app.container.repository

        // Any result other than Ok fails here with a ClassCastException.
        val act = repo.checkDeviceActivation("02:57:4C:00:00:01") as LoginResult.Ok
        assertEquals("Demo TV", act.serviceName)
        assertEquals("2031-12-31", act.expiresAt)
        assertTrue(act.channelCount > 0)
        assertEquals("demo" to "demo123", repo.lastPrimaryCreds)
        assertEquals(LoginResult.Error("NOT_ASSIGNED"), repo.checkDeviceActivation("02:57:4C:00:00:04"))

        val login = repo.loginWelriNo("dana", "tv-dana-1") as LoginResult.Ok
        assertEquals("Active", login.status)
        assertEquals("2031-12-31", login.expiresAt)
        assertTrue(login.channelCount > 0)
        assertEquals("dana" to "tv-dana-1", repo.lastPrimaryCreds)
        assertEquals(LoginResult.Error("Incorrect username or password."), repo.loginWelriNo("dana", "wrong"))
        assertEquals(LoginResult.Error("Account is not active"), repo.loginWelriNo("lapsed", "tv-lapsed-1"))

        // Assigned and already saved: nothing to do.
        assertEquals(SyncResult.NoChange(0), repo.syncDevice("02:57:4C:00:00:01", 0))
        // A new "refresh" command, and a second playlist assigned to this device (Reloaded when it
        // is added now, NoChange when an earlier test of this process added it).
        val cmd = repo.syncDevice("02:57:4C:00:00:02", 0)
        // Either result passes, because another test in this process may already have added the
        // playlist; both must carry the command's time.
        assertEquals(1735689600000L, (cmd as? SyncResult.Reloaded)?.commandAt ?: (cmd as SyncResult.NoChange).commandAt)
        assertTrue(repo.observePlaylists().first().any { it.name == "Family TV" && it.channelCount > 0 })
        // Sending back the last handled command time gives NoChange, so each command is acted on
        // once.
        assertEquals(SyncResult.NoChange(1735689600000L), repo.syncDevice("02:57:4C:00:00:02", 1735689600000L))
        val expired = repo.syncDevice("02:57:4C:00:00:03", 0) as SyncResult.Suspended
        assertTrue(expired.message, "2024-12-31" in expired.message)
    }

    @Test
    fun gatewayFailureFallsBackToThePanelAndFlagsDegraded() {
        val url = "https://tvportal.example/api/player/get.php?username=family&password=family123&type=m3u_plus&output=ts"
        try {
            // The finally puts this user's gateway back to down even when an assertion fails.
            BackendStub.gatewayDown("family", true)
            assertFalse(PanelDirect.gatewayHealthy(url))
            val rescued = Http.getChannels(url) as Http.ChannelsResult.Ok
            assertTrue(rescued.direct)
            assertTrue(rescued.channels.isNotEmpty())
            // The fallback rebuilds each stream URL on the panel base, with this user's
            // credentials in the path.
            assertTrue(rescued.channels.all { it.streamUrl.startsWith(Stubs.panelBase() + "/live/family/family123/") })
            assertTrue(PanelDirect.degraded.value)
            assertTrue("family" in PanelDirect.degradedUsers())
            assertEquals(Stubs.panelBase(), PanelDirect.rememberedBase("family"))

            BackendStub.gatewayDown("family", false)
            assertTrue(PanelDirect.gatewayHealthy(url))
            val direct = Http.getChannels(url) as Http.ChannelsResult.Ok
            assertFalse(direct.direct)
            // A healthy fetch clears the degraded flag again.
            assertFalse(PanelDirect.degraded.value)
        } finally {
            BackendStub.gatewayDown("family", true)
        }
    }
}
