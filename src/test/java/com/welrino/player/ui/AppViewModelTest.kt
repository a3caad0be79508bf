package com.welrino.player.ui

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub
import stubs.Stubs
import java.time.Duration

/** The view model as the app creates it (WelriNoApp's container), against the stand-ins. */
@RunWith(AndroidJUnit4::class)
class AppViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<WelriNoApp>()

    @Before
    fun startStubs() = Stubs.start()

    /**
     * DataStore runs an edit's transform in the caller's context (the main looper here) while it
     * holds its write lock, and the DataStore outlives the test; so the writes the view model still
     * has queued are let finish before the next test.
     */
    @After
    fun drainMainLooper() = repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Runs the main looper until [read] gives a value [ok] accepts (work finishes on IO threads). */
    private fun <T> await(read: () -> T, ok: (T) -> Boolean): T {
        val end = System.nanoTime() + 20_000_000_000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = read()
            if (ok(v)) return v
            if (System.nanoTime() > end) throw AssertionError("timed out; last value $v")
            Thread.sleep(20)
        }
    }

    /** A screen would collect these; the test does the same so WhileSubscribed flows run. */
    private fun AppViewModel.watch(vararg flows: StateFlow<*>) = flows.forEach { f -> viewModelScope.launch { f.collect {} } }

    private fun addDemoPlaylist(vm: AppViewModel): List<ChannelEntity> {
        var done: Boolean? = null
        vm.addRemotePlaylist("Demo", Stubs.panelBase() + "/get.php?username=demo&password=demo123&type=m3u_plus&output=ts", "") { done = it }
        assertTrue(await({ done }) { it != null }!!)
        return await({ vm.channels.value }) { it.isNotEmpty() }
    }

    @Test
    fun playlistChannelsPlayFavoritesHiddenRecents() {
        val vm = AppViewModel(app)
        vm.watch(vm.favoriteKeys, vm.hiddenKeys, vm.recents, vm.favorites)
        val channels = addDemoPlaylist(vm)
        assertTrue(vm.selectedPlaylistId.value > 0)
        // The stream credentials come from the first channel's URL.
        assertEquals("demo" to "demo123", await({ vm.creds.value }) { it != null })

        vm.play(channels, 1)
        assertEquals(channels, vm.play.value!!.channels)
        assertEquals(1, vm.play.value!!.index)

        val fav = channels.first()
        vm.toggleFavorite(fav)
        await({ vm.favoriteKeys.value }) { fav.channelKey in it }
        assertEquals(listOf(fav.channelKey), await({ vm.favorites.value }) { it.isNotEmpty() }.map { it.channelKey })

        vm.recordRecent(fav)
        await({ vm.recents.value }) { r -> r.any { it.channelKey == fav.channelKey } }

        val gone = channels.last()
        vm.hideChannel(gone)
        await({ vm.hiddenKeys.value }) { gone.channelKey in it }
        await({ vm.channels.value }) { l -> l.isNotEmpty() && l.none { it.channelKey == gone.channelKey } }
    }

    @Test
    fun reminderLoopRaisesADueReminder() {
        val vm = AppViewModel(app)
        val ch = ChannelEntity(playlistId = -1L, channelKey = "k1", name = "News One", streamUrl = "http://localhost:8089/live/demo/demo123/1.ts")
        vm.addReminder(ch, "Evening news", System.currentTimeMillis() + 10_000)
        await({ vm.reminders.value }) { it.size == 1 }
        assertTrue(vm.hasReminder(ch.streamUrl, vm.reminders.value.single().startMs))
        vm.startReminderLoop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val due = await({ vm.reminderDue.value }) { it != null }!!
        assertEquals("Evening news", due.title)
        // The fired reminder leaves the stored list; dismissing clears the prompt.
        await({ vm.reminders.value }) { it.isEmpty() }
        vm.dismissReminderDue()
        assertEquals(null, vm.reminderDue.value)
    }

    @Test
    fun parentalUnlockAndRelock() {
        val vm = AppViewModel(app)
        vm.watch(vm.parentalPinSet)
        vm.setParentalEnabled(true)
        await({ vm.parentalEnabled.value }) { it }
        assertTrue(vm.adultLocked())
        assertFalse(vm.adultVisible())
        vm.unlockAdult()
        assertTrue(vm.parentalUnlocked.value)
        assertTrue(vm.adultVisible())
        vm.relockAdult()
        assertFalse(vm.parentalUnlocked.value)
        vm.setParentalPin("1234")
        await({ vm.parentalPinSet.value }) { it }
        vm.resetParental()
        await({ vm.parentalPinSet.value }) { !it }
        await({ runBlocking { vm.settings.kidsMode.first() } }) { !it }
    }

    @Test
    fun settingsSettersPersistAndFlowsReadBack() {
        val vm = AppViewModel(app)
        vm.watch(vm.homeSections, vm.categoryOrder, vm.kidsMode)
        vm.setAspect("ZOOM")
        vm.setKidsMode(true)
        vm.setHomeSection("news", false)
        // Each flag is a read-modify-write of the stored map, so the second waits for the first.
        await({ vm.homeSections.value }) { it.isNotEmpty() }
        vm.setHomeSection("movies", true)
        vm.setCategoryOrder(listOf("Sports", "News"))
        vm.recordSearch("  cnn ")
        await({ vm.kidsMode.value }) { it }
        assertEquals(mapOf("news" to false, "movies" to true), await({ vm.homeSections.value }) { it.size == 2 })
        assertEquals(listOf("Sports", "News"), await({ vm.categoryOrder.value }) { it.isNotEmpty() })
        assertEquals("ZOOM", await({ runBlocking { vm.settings.aspect.first() } }) { it == "ZOOM" })
        assertEquals("cnn", await({ runBlocking { vm.settings.searchHistory.first() } }) { it.isNotEmpty() })
    }

    @Test
    fun startUpRunsConfigLicenceAndUpdateAgainstTheStandIns() {
        val vm = AppViewModel(app)
        // The stand-in refuses the licence, so the gate shows.
        assertEquals(false, await({ vm.appLicensed.value }) { it != null })
        assertEquals(3, await({ vm.config.value }) { it.configVersion != 0 }.configVersion)
        assertTrue(vm.featureOn("movies"))
        assertFalse(vm.featureOn("diagnostics"))
        assertEquals(265, await({ vm.update.value }) { it != null }!!.versionCode)
    }

    /** J41: a TV that never synced merges the lists another TV stored with its own, then pushes the union back. */
    @Test
    fun pullThatMergesIsPushedBack() {
        val mac = "02:57:4C:00:00:01"
        val other = JSONObject().put("mac", mac).put("updatedAt", 1_000L).put("guideCategories", JSONArray().put("Other TV's tab"))
        assertTrue(runBlocking(Dispatchers.IO) { Http.postJson("https://sync-service.example/api/player/sync", other.toString()) })
        runBlocking { app.container.settings.setActivationMac(mac) }
        AppViewModel(app)
        // The other TV's post, then this TV's push of the merged lists.
        await({ BackendStub.received("/api/player/sync").count { "Other TV's tab" in it } }) { it >= 2 }
    }
}
