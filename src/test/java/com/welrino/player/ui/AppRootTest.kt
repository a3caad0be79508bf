package com.welrino.player.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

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
        rule.onNodeWithText("Check Again").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        RouteHarness.await(rule) { BackendStub.received(licence).size > before }
        Thread.sleep(300) // the answer reaches the view model
        rule.waitForIdle()
        assertEquals(false, ViewModelProvider(rule.activity)[AppViewModel::class.java].appLicensed.value)
        rule.onNodeWithText("Check Again").assertIsDisplayed()
        rule.onNodeWithText("Activate this device").assertIsDisplayed()
    }
}
