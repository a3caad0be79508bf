package com.welrino.player.ui

import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.pressKey
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.data.db.ChannelEntity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BackendStub
import stubs.Stubs

/** The app from its launcher activity: splash, then the licence gate the stand-in's refusal keeps in place. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land") // a TV screen
class AppRootTest {

    companion object {
        // Before the rule launches the activity, so the licence check reaches the stand-in.
        @BeforeClass @JvmStatic fun startStubs() = Stubs.start()
    }

    /** Before the activity starts: the TV of the tests that need one the backend knows, registered or activated and since expired. */
    @get:Rule(order = 0) val tv = object : TestWatcher() {
        override fun starting(d: Description) {
            val mac = mapOf("gateTakesTapsAndKeys" to "02:57:4C:00:00:01", "expiredServiceIsShownOverTheApp" to "02:57:4C:00:00:03")[d.methodName]
            val app = ApplicationProvider.getApplicationContext<WelriNoApp>()
            mac?.let { app.getSharedPreferences("welrino_device", 0).edit().putString("mac", it).commit() }
            runBlocking { app.container.settings.setActivationMac(if (mac == "02:57:4C:00:00:03") mac else "") }
        }
    }

    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val licence = "/api/player/app-license"

    private fun awaitGate() = RouteHarness.await(rule) { rule.onAllNodesWithText("Check Again").fetchSemanticsNodes().isNotEmpty() }

    /** J1: the splash's wordmark first, then the activation gate with this device's id and key. */
    @Test
    fun startsOnSplashThenTheLicenceGate() {
        rule.mainClock.autoAdvance = false
        rule.onNodeWithContentDescription("ACMEPLAY").assertIsDisplayed()
        rule.mainClock.autoAdvance = true
        awaitGate()
        val vm = ViewModelProvider(rule.activity)[AppViewModel::class.java]
        assertEquals(false, vm.appLicensed.value)
        rule.onNodeWithText("Activate this device").assertIsDisplayed()
        rule.onNodeWithText(vm.deviceMac()).assertIsDisplayed()
        rule.onNodeWithText(vm.deviceKey()).assertIsDisplayed()
        rule.mainClock.advanceTimeBy(1_500) // past the splash's delay: the gate answered sooner
        rule.onNodeWithContentDescription("ACMEPLAY").assertDoesNotExist()
        val mac = vm.deviceMac()
        assertTrue(BackendStub.received(licence).any { mac in it || mac.replace(":", "%3A") in it })
    }

    /** J2: "Check Again" asks the server again; the refusal keeps the gate. */
    @Test
    fun checkAgainKeepsRefusing() {
        awaitGate()
        // The stand-in offers a newer version; its dialog stands over the gate until "Later".
        RouteHarness.await(rule) { rule.onAllNodesWithText("Later").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Later").performClick()
        val before = BackendStub.received(licence).size
        // The gate's button takes the click through its semantics: under Robolectric, pointer input no longer
        // reaches the activity's window once the dialog window has closed.
        rule.onNodeWithText("Check Again").performSemanticsAction(SemanticsActions.OnClick)
        RouteHarness.await(rule) { BackendStub.received(licence).size > before }
        Thread.sleep(300) // the answer reaches the view model
        rule.waitForIdle()
        assertEquals(false, ViewModelProvider(rule.activity)[AppViewModel::class.java].appLicensed.value)
        rule.onNodeWithText("Check Again").assertIsDisplayed()
        rule.onNodeWithText("Activate this device").assertIsDisplayed()
    }

    /** J2: while the gate shows, a tap where home's "Add Playlist" lies under it, and the remote's keys, reach only the gate. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun gateTakesTapsAndKeys() {
        awaitGate()
        RouteHarness.await(rule) { rule.onAllNodesWithText("Later").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Later").performClick()
        rule.mainClock.advanceTimeBy(1_500) // past the splash: home, under the gate
        RouteHarness.await(rule) { rule.onAllNodesWithText("Add Playlist").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Add Playlist").performClick()
        // OK on the remote asks again, also after home's button took the focus (a key first: touch mode gives it none).
        val asked = BackendStub.received(licence).size
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown) }
        rule.onNodeWithText("Add Playlist").performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onRoot().performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.Enter) }
        RouteHarness.await(rule) { BackendStub.received(licence).size > asked }
        rule.onNodeWithText("Playlist name").assertDoesNotExist()
    }

    /** J2, J34: a reminder that falls due while the gate is up waits behind it: no dialog, no "Play" over the gate. */
    @Test
    fun dueReminderWaitsBehindTheGate() {
        awaitGate()
        val vm = ViewModelProvider(rule.activity)[AppViewModel::class.java]
        val ch = ChannelEntity(playlistId = -1L, channelKey = "k1", name = "News One", streamUrl = "http://localhost:8089/live/demo/demo123/1.ts")
        RouteHarness.watch(vm, vm.reminders)
        rule.runOnIdle { vm.addReminder(ch, "Evening news", System.currentTimeMillis()) }
        RouteHarness.await(rule) { vm.reminders.value.any { it.title == "Evening news" } } // stored before the loop looks
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)) // the loop checks every 20 s
        RouteHarness.await(rule) { vm.reminderDue.value != null }
        rule.waitForIdle()
        assertEquals(false, vm.appLicensed.value)
        rule.onNodeWithText("Evening news", substring = true).assertDoesNotExist()
        rule.onNodeWithText("Play").assertDoesNotExist()
    }

    /** J6: an activated TV whose service the seller ended shows the server's message over the app; "Check Again" asks again. */
    @Test
    fun expiredServiceIsShownOverTheApp() {
        val msg = "This TV's service ended on 2024-12-31. Please contact your seller to restore it."
        RouteHarness.await(rule) { rule.onAllNodesWithText(msg).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Service paused").assertIsDisplayed()
        val asked = BackendStub.received("/api/player/device").size
        rule.onAllNodesWithText("Check Again").onLast().performSemanticsAction(SemanticsActions.OnClick)
        RouteHarness.await(rule) { BackendStub.received("/api/player/device").size > asked }
        rule.onNodeWithText(msg).assertIsDisplayed()
    }

    /** J35: the on-screen clock shows over the app as Settings stored it (24-hour, with seconds). */
    @Test
    fun clockShowsAsStored() {
        awaitGate()
        val vm = ViewModelProvider(rule.activity)[AppViewModel::class.java]
        rule.runOnIdle { vm.setClock24h(true); vm.setClockStyle(com.welrino.player.ui.components.ClockStyle(seconds = true)) }
        val time = SemanticsMatcher("a 24-hour time with seconds") { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("\\d{2}:\\d{2}:\\d{2}")) }
        }
        RouteHarness.await(rule) { rule.onAllNodes(time).fetchSemanticsNodes().isNotEmpty() }
    }
}
