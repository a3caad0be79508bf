/*
 * Fetches the raw remote config from the stubbed backend and parses it, checking its version,
 * feature flags, maintenance flag, support phone, sports rules and hidden channel keywords. The
 * non-null assertion turns a failed parse into a test failure.
 */
package com.welrino.player.config

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.Stubs

/** J39 remote config: the service's flags, support details and hidden filters. */
@RunWith(AndroidJUnit4::class)
class RemoteConfigManagerTest {

    @Before
    fun startStubs() = Stubs.start()

    @Test
    fun flagsRead() = runBlocking {
        val c = RemoteConfigManager.parse(RemoteConfigManager.fetchRaw())!!
        assertEquals(3, c.configVersion)
        assertEquals(true, c.features["movies"])
        assertEquals(false, c.features["diagnostics"])
        assertEquals(false, c.maintenanceMode)
        assertEquals("555-0100", c.supportPhone)
        assertEquals(listOf("golf"), c.sportsRules["Golf"])
        assertEquals(listOf("test pattern"), c.hiddenChannelKeywords)
    }
}
