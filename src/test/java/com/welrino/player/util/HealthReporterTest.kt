package com.welrino.player.util

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.BackendStub
import stubs.Stubs

/** J40 reports: check-in, problem and parental reports reach the service; a referral is reported once. */
@RunWith(AndroidJUnit4::class)
class HealthReporterTest {

    private val app = ApplicationProvider.getApplicationContext<WelriNoApp>()
    // A device of this run only, so entries of earlier runs in the stand-in's log do not count.
    private val mac = "02:57:4C:0B:%02X:%02X".format((0..255).random(), (0..255).random())

    @Before
    fun startStubs() = Stubs.start()

    /**
     * The match is a plain substring test on the raw body or query, so any field carrying the MAC
     * counts.
     */
    private fun received(path: String) = BackendStub.received(path).filter { mac in it }

    @Test
    fun reportsReachTheServiceAndReferralOnce() = runBlocking {
        val settings = app.container.settings
        settings.setActivationMac(mac)
        HealthReporter.checkin(settings, 12, "Demo TV", "start")
        assertTrue(received("/api/player/checkin").single().contains("\"event\":\"start\""))
        assertTrue(HealthReporter.reportProblem(mac, "svct no sound"))
        assertTrue(received("/api/player/report").single().contains("svct no sound"))
        HealthReporter.reportParental("demo", mac, true)
        assertTrue(received("/api/player/parental").single().contains("\"enabled\":true"))

        // The flag is cleared first, so the checks below see only the result of this test's
        // reports.
        settings.setReferralSent(false)
        settings.setReferralCode("NOPE99")
        ReferralTracker.report(settings, "demo", mac)
        assertFalse("a refused code stays unsent", settings.referralSent.first())

        settings.setReferralCode("WELCOME10")
        ReferralTracker.report(settings, "demo", mac)
        // The second report comes after a success and must not post again; the count below covers
        // this run's log entries only.
        ReferralTracker.report(settings, "demo", mac)
        assertTrue(settings.referralSent.first())
        assertEquals(1, received("/api/player/attribution").count { "WELCOME10" in it })
    }
}
