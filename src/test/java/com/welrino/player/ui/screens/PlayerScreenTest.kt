package com.welrino.player.ui.screens

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.pressKey
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.Download
import androidx.media3.ui.PlayerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.player.DownloadTracker
import com.welrino.player.player.RecordingManager
import com.welrino.player.player.RecordingService
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.RouteHarness
import com.welrino.player.util.NowPlaying
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.BackendStub
import stubs.Stubs
import java.io.File
import java.net.URLDecoder
import java.time.Duration

/** The player (route "player") with the real view model, playing the stand-ins' streams through ExoPlayer. */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class PlayerScreenTest {

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /** The decoders a device has for the stand-in media (H.264 + AAC); each passes its input through. */
    @Before
    fun deviceDecoders() {
        fun decoder(name: String, mime: String, video: Boolean) {
            val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }).setIsEncoder(false)
            if (video) caps.setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
                .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                    profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; level = MediaCodecInfo.CodecProfileLevel.AVCLevel62
                }))
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(caps.build()).build())
            // Video frames pass through; audio comes out as silence in whole 16-bit frames, as PCM must.
            ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output ->
                if (video) output.put(input) else { output.put(ByteArray(input.remaining() / 8 * 8)); input.position(input.limit()) }
            })
        }
        decoder("device.avc.decoder", "video/avc", true)
        decoder("device.aac.decoder", "audio/mp4a-latm", false)
    }

    private fun playerView(v: View = rule.activity.window.decorView): PlayerView? = when (v) {
        is PlayerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { playerView(v.getChildAt(it)) }
        else -> null
    }

    private val player get() = playerView()?.player as ExoPlayer?

    /** Lets time pass for ExoPlayer's own thread (the main looper's clock drives it) until [done]. */
    private fun pumpUntil(what: String, done: () -> Boolean) {
        repeat(600) {
            rule.waitForIdle()
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val p = player
        throw AssertionError("timed out waiting for $what (player at ${p?.currentMediaItem?.localConfiguration?.uri}, state ${p?.playbackState}, error ${p?.playerError}; now playing ${NowPlaying.title})")
    }

    /** Playing [url], or played it to its end (the stand-in media last two seconds). */
    private fun awaitPlaying(url: String) = pumpUntil("playing $url") {
        player?.let {
            it.currentMediaItem?.localConfiguration?.uri.toString() == url && it.playerError == null &&
                (it.isPlaying || it.playbackState == Player.STATE_ENDED)
        } == true
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun key(k: Key) = rule.onRoot().performKeyInput { pressKey(k) }

    private fun watchdogMarker(): String? =
        rule.activity.getSharedPreferences("playback_watchdog", Context.MODE_PRIVATE).getString("playing", null)

    /**
     * The demo playlist's channels, auto-advance off (the stand-in's streams last two seconds, so a live
     * channel "ends" every two seconds).
     */
    private fun demoChannels(h: RouteHarness.Opened): List<ChannelEntity> {
        rule.runOnIdle { RouteHarness.watch(h.vm, h.vm.autoplayNext); h.vm.setAutoplayNext(false) }
        pumpUntil("auto-advance off") { !h.vm.autoplayNext.value }
        return RouteHarness.addDemoPlaylist(rule, h.vm)
    }

    private fun playFrom(h: RouteHarness.Opened, request: AppViewModel.() -> Unit) =
        rule.runOnIdle { h.vm.request(); h.nav.navigate("player") }

    /** Plays the demo playlist's channel 101 (its list queued) in the player opened from [h]'s route. */
    private fun play101(h: RouteHarness.Opened): ChannelEntity {
        val channels = demoChannels(h)
        val ch = channels.first { it.streamUrl.endsWith("/101.ts") }
        playFrom(h) { play(channels, channels.indexOf(ch)) }
        awaitPlaying(ch.streamUrl)
        return ch
    }

    /** J15: a channel chosen in a list plays; the info bar shows it and its programme; channel up/down zap; BACK cleans up. */
    @Test
    fun liveChannelPlaysZapsAndLeavesClean() {
        val h = RouteHarness.open(rule, "nownext")
        val channels = demoChannels(h)
        val i = channels.indexOfFirst { it.streamUrl.endsWith("/101.ts") }
        val ch = channels[i]
        // Two streams of the list share its name: the row of this one.
        rule.onAllNodesWithText(ch.name)[channels.take(i).count { it.name == ch.name }].performClick()
        rule.waitUntil(10_000) { h.nav.currentDestination?.route == "player" }
        awaitPlaying(ch.streamUrl)
        assertEquals(ch.name, NowPlaying.title)
        assertEquals("live", NowPlaying.kind)
        assertTrue(watchdogMarker()!!.contains(ch.name))
        val now = System.currentTimeMillis()
        pumpUntil("the guide") { h.vm.guide.value[h.vm.epgKey(ch)].orEmpty().any { now in it.startMs until it.stopMs } }
        val programme = h.vm.guide.value[h.vm.epgKey(ch)]!!.first { now in it.startMs until it.stopMs }

        key(Key.ChannelDown)
        awaitPlaying(channels[i + 1].streamUrl)
        assertEquals(channels[i + 1].name, NowPlaying.title)
        key(Key.ChannelUp)
        awaitPlaying(ch.streamUrl)
        assertEquals(ch.name, NowPlaying.title)
        // The info bar, shown on each zap: the channel and the programme on now.
        assertTrue(shown(ch.name) && shown(programme.title))

        val exo = player!!
        key(Key.Back)
        pumpUntil("leaving") { h.nav.currentDestination?.route == "nownext" && exo.isReleased }
        assertNull(NowPlaying.title)
        assertNull(watchdogMarker())
    }

    /** J15: a failing live stream switches to the backup the server names; when that fails too, the error shows. */
    @Test
    fun failingStreamSwitchesToBackupThenShowsError() {
        val h = RouteHarness.open(rule, "nownext")
        // The stand-in panel serves a TS file where HLS is asked for: unreadable; the backup (same channel, stream 102) too.
        val broken = "${Stubs.panelBase()}/live/demo/demo123/101.m3u8"
        playFrom(h) { play(ChannelEntity(playlistId = -1L, channelKey = "t:101", name = "Weather (HLS)", streamUrl = broken)) }
        pumpUntil("the error") { shown("This stream's format can't be read.") }
        assertTrue(shown("Can't play this channel"))
        assertTrue(BackendStub.received("/api/player/alts").any { broken in URLDecoder.decode(it, "UTF-8") })
        assertEquals("${Stubs.panelBase()}/live/demo/demo123/102.m3u8", player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** J22: a movie in Continue watching starts at its saved position and stays listed after leaving. */
    @Test
    fun vodResumesFromSavedPosition() {
        val h = RouteHarness.open(rule, "continue")
        val url = "${Stubs.panelBase()}/movie/demo/demo123/1001.mp4"
        rule.runOnIdle { h.vm.saveResume(url, "Desert Run", "", 75_000, 0) }
        rule.onNodeWithText("Desert Run").performClick()
        rule.waitUntil(10_000) { h.nav.currentDestination?.route == "player" }
        pumpUntil("the resume prompt") { shown("Resumed at 1:15") }
        assertEquals("vod", NowPlaying.kind)
        key(Key.Back)
        pumpUntil("Continue watching") { h.nav.currentDestination?.route == "continue" && shown("Desert Run") }
        assertTrue(h.vm.continueWatching.value.any { it.playUrl == url })
    }

    /** J18: the player's catch-up sheet replays the channel's past through the timeshift service. */
    @Test
    fun catchUpPlaysThePast() {
        val h = RouteHarness.open(rule, "nownext")
        val ch = play101(h)
        pumpUntil("the catch-up list") { h.vm.channelHasCatchup(ch) }
        key(Key.Menu)
        rule.onNodeWithText("Catch-up").performClick()
        pumpUntil("the sheet") { shown("Back 30 minutes") || shown("Tap a show to replay it") }
        rule.onNodeWithText("Back 30 minutes").performClick()
        val replay = h.vm.play.value!!.channels.single()
        assertTrue(replay.streamUrl.contains("/api/player/timeshift") && replay.streamUrl.contains("back=30"))
        awaitPlaying(replay.streamUrl)
        assertEquals("${ch.name} — Replay", NowPlaying.title)
        assertTrue(BackendStub.received("/api/player/timeshift").any { "stream=101" in it })
    }

    /** J27, J32, J33, J34: a direct URL, a download, a recording and a reminder each play here. */
    @Test
    fun everySourcePlaysHere() {
        val h = RouteHarness.open(rule, "nownext")
        val media = File(System.getProperty("stubs.data"), "media")
        val recording = File(rule.activity.filesDir, "show.ts").apply { writeBytes(File(media, "sample.ts").readBytes()) }
        val panel = Stubs.panelBase()
        val sources = listOf<Triple<String, String, AppViewModel.() -> Unit>>(
            Triple("Direct film", "$panel/movie/demo/demo123/1002.mp4", { playDirect("$panel/movie/demo/demo123/1002.mp4", "Direct film") }),
            Triple("Saved film", "$panel/movie/demo/demo123/1003.mp4", {
                playDownload(DownloadTracker.Item("vod:1003", "Saved film", "", "$panel/movie/demo/demo123/1003.mp4", Download.STATE_COMPLETED, 100))
            }),
            Triple("Recorded show", android.net.Uri.fromFile(recording).toString(), { playRecording(recording.path, "Recorded show") }),
            Triple("US| Court TV", "$panel/live/demo/demo123/103.ts", {
                playReminder(AppViewModel.Reminder("court", "$panel/live/demo/demo123/103.ts", "US| Court TV", "", "Trial Day", System.currentTimeMillis()))
            }),
        )
        for ((name, url, request) in sources) {
            playFrom(h, request)
            awaitPlaying(url)
            assertEquals(name, NowPlaying.title)
            key(Key.Back)
            pumpUntil("leaving $name") { h.nav.currentDestination?.route == "nownext" }
        }
    }

    /** J14, J15: a channel opened from Browse plays within its playlist, so channel down zaps to the next one. */
    @Test
    fun channelFromBrowseZaps() {
        val h = RouteHarness.open(rule, "browse")
        val channels = demoChannels(h)
        val i = channels.indexOfFirst { it.streamUrl.endsWith("/101.ts") }
        rule.onAllNodesWithText(channels[i].name)[channels.take(i).count { it.name == channels[i].name }].performClick()
        awaitPlaying(channels[i].streamUrl)
        key(Key.ChannelDown)
        awaitPlaying(channels[i + 1].streamUrl)
        assertEquals(channels[i + 1].name, NowPlaying.title)
    }

    /** J33: "⏺ Record" in the live player's menu records the channel through the recording service. */
    @Test
    fun recordFromThePlayerMenu() {
        val h = RouteHarness.open(rule, "nownext")
        val ch = play101(h)
        key(Key.Menu)
        rule.onNodeWithText("\u23fa Record").performClick()
        val app = shadowOf(rule.activity.application)
        val start = generateSequence { app.nextStartedService }.first { it.component?.className == RecordingService::class.java.name }
        assertEquals(ch.streamUrl, start.getStringExtra("url"))
        Robolectric.buildService(RecordingService::class.java, start).create().startCommand(0, 1)
        pumpUntil("the recording") { RecordingManager.current.value == null && RecordingManager.recordings.value.isNotEmpty() }
        assertTrue(RecordingManager.recordings.value.single().sizeBytes > 0)
    }

    /** J23: "Copy channel" in the live player's menu; a Custom tab then offers Paste and takes the channel. */
    @Test
    fun channelCopiedInThePlayerIsPastedInMyGuide() {
        val h = RouteHarness.open(rule, "myguide")
        rule.runOnIdle { RouteHarness.watch(h.vm, h.vm.customGuide); h.vm.addGuideCategory("Copies") }
        val ch = play101(h)
        key(Key.Menu)
        rule.onNodeWithText("Copy channel").performClick()
        key(Key.Back)
        pumpUntil("Paste") { h.nav.currentDestination?.route == "myguide" && shown("\ud83d\udccb Paste") }
        rule.onNodeWithText("\ud83d\udccb Paste").performSemanticsAction(SemanticsActions.OnClick)
        pumpUntil("the pasted channel") { h.vm.customGuide.value.any { it.category == "Copies" && it.channelKey == ch.channelKey } }
    }
}
