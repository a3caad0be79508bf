package com.welrino.player.util

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import com.welrino.player.announce.ByoInfo
import com.welrino.player.announce.ByoInfoRequest
import com.welrino.player.update.AppLicense
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.BackendStub
import stubs.Stubs

/** J2 licence gate and J3 access verdict, BYO sign-up and contact info, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class AccessGuardTest {

    private val app = ApplicationProvider.getApplicationContext<WelriNoApp>()
    private val newTv = "02:57:4C:0A:CC:01"

    @Before
    fun startStubs() = Stubs.start()

    @Test
    fun licenceRefusedAndBlockedVerdictKeptOffline() = runBlocking {
        assertFalse(AppLicense.check("02:57:4C:00:00:01"))

        val signup = AccessGuard.check(app, newTv, null)!!
        assertTrue(signup.needsSignup)
        assertEquals(7, signup.trialDays)
        assertEquals(listOf("5.99", "49.99", "99"), listOf(signup.monthly, signup.yearly, signup.lifetime))
        try {
            BackendStub.unreachable(newTv, true)
            assertEquals(signup, AccessGuard.check(app, newTv, null))
        } finally {
            BackendStub.unreachable(newTv, false)
        }

        val disabled = AccessGuard.check(app, "02:57:4C:00:00:03", null)!!
        assertFalse(disabled.needsSignup)
        assertTrue(disabled.message, "2024-12-31" in disabled.message)
        // An allowed device clears the kept verdict.
        assertNull(AccessGuard.check(app, "02:57:4C:00:00:01", "demo"))
        assertNull(AccessGuard.saved(app))
    }

    @Test
    fun byoStartAndContactInfo() = runBlocking {
        val (payUrl, none) = AccessGuard.start(newTv, "Pat Smith", "555-0100", "pat@example.com", "monthly")
        assertTrue(payUrl, payUrl!!.startsWith("https://vistaplay.example/pay/"))
        assertNull(none)
        assertEquals(null to "Please enter your full name.", AccessGuard.start(newTv, " ", "555-0100", "pat@example.com", "monthly"))
        assertEquals(null to "Unknown plan \"weekly\".", AccessGuard.start(newTv, "Pat Smith", "555-0100", "pat@example.com", "weekly"))

        // A contact stored for "family" by an earlier run is cleared first.
        if (ByoInfo.check("family") == null) BackendStub.reset()
        // While the contact is owed, check gives a request naming the panel base; once submit has
        // stored the contact, it gives null.
        assertEquals(ByoInfoRequest(Stubs.panelBase(), "family"), ByoInfo.check("family"))
        assertTrue(ByoInfo.submit(Stubs.panelBase(), "family", "Fay Family", "555-0102", "", ByoInfo.deviceLabel()))
        assertNull(ByoInfo.check("family"))
    }
}
