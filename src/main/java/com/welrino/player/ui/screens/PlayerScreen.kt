/*
 * Plays whatever request the view model holds, with a player rebuilt whenever the buffer mode or
 * quality cap changes. PlayerScreen waits for the request and both settings, then keys
 * PlayerContent on the request so each request starts with fresh state. PlayerContent keeps many
 * state holders in one place and hands them to the player listener, the key handler, the menu rows
 * and the helpers at the end of the file. Those parts work by mutating the shared holders, and the
 * effects keyed on them do the rest. Changing index, for example, makes the play effect load that
 * item, while incrementing barTick restarts the bar's hide timer.
 */
package com.welrino.player.ui.screens

import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.player.PipController
import com.welrino.player.player.PlayerFactory
import com.welrino.player.player.RecordingManager
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.AnnouncementBanner
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.VideoOnScreen
import com.welrino.player.ui.theme.BrandBg
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing
import com.welrino.player.util.Logx
import com.welrino.player.util.NowPlaying
import com.welrino.player.util.PlaybackWatchdog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Only used from composition and the catch-up sheet, both on the main thread. */
private val playerFmt = SimpleDateFormat("h:mm a", Locale.getDefault())

// The choices the menu steps through, in order; a stored value outside a list steps to its first entry.
private val aspectChoices = listOf("FIT", "FILL", "16:9", "4:3")
/**
 * The order is the cycle order of the Buffer row; after the last entry it wraps to the first.
 */
private val bufferChoices = listOf(PlayerFactory.BUFFER_AUTO, PlayerFactory.BUFFER_STABILITY, PlayerFactory.BUFFER_BOOST, PlayerFactory.BUFFER_LOW)
/**
 * Compared with the stored cap by value; qualityLabel turns each entry into the row's text.
 */
private val qualityChoices = listOf(PlayerFactory.Q_AUTO, PlayerFactory.Q_480, PlayerFactory.Q_720, PlayerFactory.Q_1080)

/**
 * The player for every play request of the view model: live channels (zap through the list), and
 * movies, episodes, catch-up, downloads, recordings and direct URLs (VOD, with resume).
 */
@Composable
fun PlayerScreen(vm: AppViewModel, nav: NavController) {
    // Null until something asks to play.
    val req by vm.play.collectAsState()
    // A null initial value tells "not read yet" apart from a stored value, so no player is built
    // on a guessed setting.
    val bufferMode by vm.settings.bufferMode.collectAsState(initial = null)
    val quality by vm.settings.videoQuality.collectAsState(initial = null)
    // Local copies, because properties delegated with "by" can't be smart-cast to non-null after
    // the check below.
    val r = req
    val b = bufferMode
    val q = quality
    // Nothing to play yet, or the settings not read yet: a black screen; BACK still leaves.
    if (r == null || r.channels.isEmpty() || b == null || q == null) {
        Box(Modifier.fillMaxSize().background(BrandBg))
        return
    }
    // A new request (catch-up, another list) starts the player over with its own state.
    key(r) { PlayerContent(vm, nav, r, b, q) }
}

/**
 * Holds all per-request state and effects, builds the player for the current settings, and draws
 * the video with its overlays.
 */
@Composable
private fun PlayerContent(vm: AppViewModel, nav: NavController, req: AppViewModel.PlayRequest, bufferModeValue: String, qualityValue: Int) {
    val ctx = LocalContext.current
    val channels = req.channels
    val isVod = req.vod
    val isSeries = req.series
    val isLive = !isVod
    // Wrapped as State so the parts built once, such as the listener and the menu rows, read the
    // current values.
    val bufferMode = rememberUpdatedState(bufferModeValue)
    val quality = rememberUpdatedState(qualityValue)
    val cfg = vm.config.collectAsState()
    val hiddenKeys = vm.hiddenKeys.collectAsState()
    val guideCats = vm.guideCategories.collectAsState()
    val aspect by vm.settings.aspect.collectAsState(initial = "FIT")
    val speed by vm.settings.playbackSpeed.collectAsState(initial = 1f)
    val autoplayNext by vm.autoplayNext.collectAsState()
    val guide by vm.guide.collectAsState()
    val announcement by vm.announcement.collectAsState()
    val catchupIds by vm.catchup.collectAsState()
    val inPip by PipController.INSTANCE.inPip.collectAsState()
    val recording by RecordingManager.current.collectAsState()

    // index is the item playing, lastIndex the one before it (for "previous channel"), and listSel
    // the row highlighted in the channel list. All three start at the request's index.
    val index = remember { mutableIntStateOf(req.index) }
    val lastIndex = remember { mutableIntStateOf(req.index) }
    val listSel = remember { mutableIntStateOf(req.index) }
    val menuSel = remember { mutableIntStateOf(0) }
    // Each increment restarts the effect that hides the bar after 5 s.
    val barTick = remember { mutableIntStateOf(0) }
    val barVisible = remember { mutableStateOf(true) }
    val menuOpen = remember { mutableStateOf(false) }
    val listOpen = remember { mutableStateOf(false) }
    val renameOpen = remember { mutableStateOf(false) }
    val catchupOpen = remember { mutableStateOf(false) }
    val guideAddOpen = remember { mutableStateOf(false) }
    val diagOpen = remember { mutableStateOf(false) }
    val tracksOpen = remember { mutableStateOf(false) }
    val phoneControls = remember { mutableStateOf(false) }
    val vodPlaying = remember { mutableStateOf(true) }
    val upNextSecs = remember { mutableStateOf<Int?>(null) }
    val creditsSecs = remember { mutableStateOf<Int?>(null) }
    // The index whose credits prompt was dismissed, so the prompt does not come back for that
    // item; -1 means none has been dismissed.
    val creditsDismissedFor = remember { mutableIntStateOf(-1) }
    val noticeVisible = remember { mutableStateOf(false) }
    val noticeDismissed = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val lastErrorText = remember { mutableStateOf<String?>(null) }
    val altNote = remember { mutableStateOf<String?>(null) }
    val altList = remember { mutableStateOf<List<ChannelEntity>>(emptyList()) }
    val altIdx = remember { mutableIntStateOf(0) }
    val buffering = remember { mutableStateOf(true) }
    val showSlow = remember { mutableStateOf(false) }
    val startedOnce = remember { mutableStateOf(false) }
    // Start time of the current attempt. It is reset for each item and each backup stream.
    val prepareAt = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val startupMs = remember { mutableLongStateOf(0L) }
    val rebufferCount = remember { mutableIntStateOf(0) }
    // Handed to the listener. The effect keyed on it treats each change after 0 as a live stream
    // ending.
    val liveEndedTick = remember { mutableIntStateOf(0) }
    val vodEndFired = remember { mutableIntStateOf(-1) }
    val endedTick = remember { mutableIntStateOf(0) }
    val autoQ = remember { mutableStateOf(0) }
    val vodPosMs = remember { mutableLongStateOf(0L) }
    val vodDurMs = remember { mutableLongStateOf(0L) }
    // A value above 0 is a position to carry over into a rebuilt player. runMenu stores at least
    // 1, so even position 0 counts.
    val keepPosMs = remember { mutableLongStateOf(0L) }
    val resumedAtMs = remember { mutableLongStateOf(0L) }
    val showStartOver = remember { mutableStateOf(false) }
    val okTimes = remember { mutableStateOf<List<Long>>(emptyList()) }
    // Counts network callbacks. The first one comes at registration.
    val netTick = remember { mutableIntStateOf(0) }
    val altScope = rememberCoroutineScope()
    val focus = remember { FocusRequester() }
    // Null when index is outside the list.
    val cur = channels.getOrNull(index.intValue)

    // A change of buffer mode or quality cap builds a new player; keepPosMs carries a VOD position over.
    val player = remember(bufferModeValue, qualityValue) { PlayerFactory.build(ctx, bufferModeValue, qualityValue) }
    // Remembered per player, so a rebuilt player gets its own listener, which works on these same
    // state holders.
    val listener = remember(player) {
        PlayerScreenListener(
            isVod, buffering, startedOnce, prepareAt, startupMs, showSlow, rebufferCount, liveEndedTick, vodEndFired,
            index, endedTick, vm, altScope, player, autoQ, quality, channels, altList, altIdx, error, altNote, lastErrorText,
        )
    }
    // Attached for each new player. Its disposal comes from PlayerDisposer, which is given the
    // listener and the context.
    DisposableEffect(player) {
        player.addListener(listener)
        PlayerDisposer(this, player, listener, ctx)
    }
    // Declared after the player's effect, so it is disposed first: the position is read before the player stops.
    DisposableEffect(player, index.intValue) {
        // Captured now because onDispose runs after index has changed. Reading it there would save
        // the position under the newly chosen item instead of the one just left.
        val i = index.intValue
        onDispose { saveResumePoint(vm, req, i, player) }
    }
    // Marks video as active for picture-in-picture and the rest of the app while this screen is
    // shown.
    DisposableEffect(Unit) {
        PipController.INSTANCE.setVideoActive(true)
        VideoOnScreen.active.value = true
        VideoActiveDisposer()
    }
    DisposableEffect(Unit) {
        // getSystemService may return null, so the manager is used through ?. below.
        val manager = ctx.getSystemService(ConnectivityManager::class.java)
        // Callbacks are posted to the main looper, where netTick is written.
        val callback = NetworkTickCallback(Handler(Looper.getMainLooper()), netTick)
        // A failed registration is swallowed; the screen then gets no network retries.
        runCatching { manager?.registerDefaultNetworkCallback(callback) }
        NetworkCallbackDisposer(this, manager, callback)
    }
    // Keyed on Unit, so it runs once per request.
    LaunchedEffect(Unit) {
        if (isLive) {
            vm.ensureCatchup()
            // The channel watched last time is the one the "previous channel" keys go back to.
            val saved = vm.settings.lastLiveIndex.first()
            // Only a valid index different from the starting one becomes the previous channel.
            if (saved in channels.indices && saved != index.intValue) lastIndex.intValue = saved
            // Read before it is written: from then on the channel on screen is the one remembered.
            snapshotFlow { index.intValue }.collect { vm.rememberLiveIndex(it) }
        }
    }

    // Plays the item at index: start position, now-playing and the watchdog marker.
    LaunchedEffect(player, index.intValue) {
        // Restarts on each player or index change, cancelling the previous run and its pending
        // slow-notice delay.
        val ch = channels.getOrNull(index.intValue) ?: return@LaunchedEffect
        // Clears the previous item's error, backup list, prompts and start-up flags, so none of
        // them carry over.
        error.value = null
        altNote.value = null
        altList.value = emptyList()
        altIdx.intValue = 0
        upNextSecs.value = null
        creditsSecs.value = null
        buffering.value = true
        startedOnce.value = false
        showSlow.value = false
        prepareAt.longValue = System.currentTimeMillis()
        // A position kept over a player rebuild comes first, then the request's own start, then the saved resume point.
        val startMs = when {
            // Used once and cleared just below, so later items start normally.
            keepPosMs.longValue > 0 -> keepPosMs.longValue
            // The request's start position applies only to the item it opened on.
            req.startAtMs != null && index.intValue == req.index -> req.startAtMs
            req.canResume(index.intValue) -> vm.resumePositionFor(ch.streamUrl)
            else -> 0L
        }
        keepPosMs.longValue = 0L
        resumedAtMs.longValue = startMs
        // The Start over banner appears only for VOD that did not start at 0.
        showStartOver.value = isVod && startMs > 0
        // The start position is given with the media item, so playback begins there without a
        // separate seek.
        player.setMediaItem(PlayerFactory.mediaItem(ch.streamUrl), startMs)
        player.prepare()
        player.playWhenReady = true
        vodPlaying.value = true
        NowPlaying.title = ch.name
        NowPlaying.kind = if (isSeries) "series" else if (isVod) "vod" else "live"
        PlaybackWatchdog.mark(ctx, ch.name, ch.streamUrl)
        // Loads the guide for this channel so the bar can show what is on now.
        if (isLive) vm.ensureGuideEpg(listOf(ch))
        // Keeps the channel list's highlight on the item playing, and shows the bar for it.
        listSel.intValue = index.intValue
        showBar(barTick, barVisible)
        // A stream still not started after 15 s gets the slow notice.
        delay(15_000)
        if (!startedOnce.value && error.value == null) showSlow.value = true
    }
    // VOD: position for the bar, the credits prompt of a series and the resume point every 10 s.
    LaunchedEffect(player, index.intValue) {
        // Live streams have no position to track. For VOD the loop runs until the player or index
        // changes.
        if (!isVod) return@LaunchedEffect
        var ticks = 0
        while (true) {
            delay(1_000)
            vodPosMs.longValue = player.currentPosition
            // The duration can be negative while unknown (C.TIME_UNSET), so it is floored at 0.
            vodDurMs.longValue = player.duration.coerceAtLeast(0L)
            val left = vodDurMs.longValue - vodPosMs.longValue
            // The prompt opens once, for a series item that is not the last, when 1–30 s remain,
            // unless it was dismissed for this index. With a 2,700,000 ms duration at 2,680,000
            // ms, 20,000 ms are left and it shows 20 s.
            if (isSeries && index.intValue < channels.lastIndex && vodDurMs.longValue > 0 && left in 1..30_000 &&
                creditsDismissedFor.intValue != index.intValue && creditsSecs.value == null) creditsSecs.value = (left / 1000).toInt()
            // Once open, the countdown is refreshed from the real position each second, never
            // below 0.
            creditsSecs.value?.let { creditsSecs.value = (left / 1000).toInt().coerceAtLeast(0) }
            // About every 10 s, and only while actually playing.
            if (++ticks % 10 == 0 && player.isPlaying) saveResumePoint(vm, req, index.intValue, player)
        }
    }
    // The speed setting applies to VOD; live always plays at normal speed.
    LaunchedEffect(player, speed) { if (isVod) player.setPlaybackSpeed(speed) }
    // A live stream that ends moves to the next channel with auto-advance on, otherwise it reconnects.
    LaunchedEffect(liveEndedTick.intValue) {
        // 0 is the initial value, not an end.
        if (liveEndedTick.intValue == 0) return@LaunchedEffect
        // Without auto-advance, or on the last channel, the same stream is loaded again.
        if (autoplayNext && index.intValue < channels.lastIndex) goTo(channels, index, lastIndex, index.intValue + 1)
        else cur?.let { player.setMediaItem(PlayerFactory.mediaItem(it.streamUrl)); player.prepare() }
    }
    // A VOD item that ends offers the next one (a series always, other lists with auto-advance on).
    LaunchedEffect(endedTick.intValue) {
        // 0 is the initial value, not an end.
        if (endedTick.intValue == 0) return@LaunchedEffect
        creditsSecs.value = null
        // A single-item list never offers a next item. A series needs a later episode. Other lists
        // need autoplayNext and wrap to the first item. Episode 5 of 5 gets no prompt.
        if (channels.size > 1 && (isSeries || autoplayNext) && (!isSeries || index.intValue < channels.lastIndex)) upNextSecs.value = 10
    }
    // Counts down by rescheduling itself: each decrement changes the key, which restarts this
    // effect. At 0 it moves on at once, which is also how Play now skips the wait.
    LaunchedEffect(upNextSecs.value) {
        val s = upNextSecs.value ?: return@LaunchedEffect
        if (s > 0) {
            delay(1_000)
            upNextSecs.value = s - 1
            return@LaunchedEffect
        }
        upNextSecs.value = null
        lastIndex.intValue = index.intValue
        // A non-series list wraps from its last item to 0; a series on its last episode keeps its
        // index.
        index.intValue = if (index.intValue < channels.lastIndex) index.intValue + 1 else if (isSeries) index.intValue else 0
    }
    // The network coming back retries a failed stream (the first call reports the network present at registration).
    LaunchedEffect(netTick.intValue) {
        // Only a failed stream is retried. The first tick is the registration report, not a
        // reconnect.
        val ch = cur ?: return@LaunchedEffect
        if (netTick.intValue > 1 && error.value != null) {
            error.value = null
            buffering.value = true
            player.setMediaItem(PlayerFactory.mediaItem(ch.streamUrl))
            player.prepare()
            player.playWhenReady = true
        }
    }
    // Runs 5 s after the last tick. A paused VOD keeps the bar and phone controls on screen.
    LaunchedEffect(barTick.intValue) {
        delay(5_000)
        if (isLive || vodPlaying.value) {
            barVisible.value = false
            phoneControls.value = false
        }
    }
    // The Start over banner hides itself after 10 s.
    LaunchedEffect(showStartOver.value) {
        if (showStartOver.value) {
            delay(10_000)
            showStartOver.value = false
        }
    }
    // Once dismissed, the banner stays hidden for the life of this request, even if the
    // announcement changes.
    LaunchedEffect(announcement, noticeDismissed.value) { noticeVisible.value = announcement != null && !noticeDismissed.value }
    LaunchedEffect(renameOpen.value, guideAddOpen.value, catchupOpen.value) {
        // Focus goes back to the player box when no dialog is open, so the remote's keys reach
        // keyHandler again. requestFocus can throw if the requester is not attached yet.
        if (!renameOpen.value && !guideAddOpen.value && !catchupOpen.value) runCatching { focus.requestFocus() }
    }

    // Rebuilt on every composition. runMenu matches these exact strings, so a label changed here
    // must be changed there too.
    val menuItems = buildList {
        if (isVod) add(if (vodPlaying.value) "Pause" else "Play")
        if (isVod) add("Start over")
        if (isSeries && index.intValue > 0) add("Previous episode")
        if (isSeries && index.intValue < channels.lastIndex) add("Next episode")
        // Offered only once catch-up ids are loaded and this channel has an archive.
        if (isLive && cur != null && catchupIds.isNotEmpty() && vm.channelHasCatchup(cur)) add("Catch-up")
        if (isLive) add(if (recording != null) "⏹ Stop recording" else "⏺ Record")
        add("Audio & subtitles")
        add("Add to a Custom tab")
        if (isLive) add("Copy channel")
        if (isLive) add("Rename channel")
        if (isLive && cur != null) add(if (cur.channelKey in hiddenKeys.value) "Unhide channel" else "Hide channel")
        add("Picture: $aspect")
        add("Buffer: ${bufferMode.value}")
        add("Quality: ${qualityLabel(quality.value)}")
        add("Exit player")
    }
    // Built from the same holders each composition; it is what the focused box's onKeyEvent calls.
    val keyHandler = PlayerKeyHandler(
        channels, index, lastIndex, player, vm, nav, cfg, barTick, isLive, isVod, isSeries, menuItems, vodPlaying,
        barVisible, menuOpen, listOpen, listSel, menuSel, renameOpen, upNextSecs, creditsSecs, creditsDismissedFor,
        noticeVisible, noticeDismissed, error, showSlow, vodPosMs, keepPosMs, showStartOver, quality, bufferMode,
        catchupOpen, guideAddOpen, diagOpen, tracksOpen, hiddenKeys, okTimes,
    )
    val menuItemContent = PlayerMenuItemContent(
        menuItems, isVod, player, vm, bufferMode, quality, channels, nav, isSeries, hiddenKeys, menuSel, keepPosMs,
        menuOpen, catchupOpen, index, guideAddOpen, renameOpen, vodPlaying, barTick, barVisible, upNextSecs, lastIndex,
        listSel, showStartOver, vodPosMs, tracksOpen,
    )

    // The box takes focus so D-pad keys reach keyHandler. Touch input goes to
    // phoneControlsCollector, which can show the phone controls.
    Box(
        Modifier.fillMaxSize().background(Color.Black)
            .focusRequester(focus).onKeyEvent(keyHandler).focusable()
            .pointerInput(Unit) { phoneControlsCollector(phoneControls, barTick, barVisible) },
        contentAlignment = Alignment.Center,
    ) {
        // FIT shows the whole picture, FILL crops to the screen, 16:9 and 4:3 force the shape.
        val frame = when (aspect) {
            "16:9" -> Modifier.fillMaxHeight().aspectRatio(16f / 9f)
            "4:3" -> Modifier.fillMaxHeight().aspectRatio(4f / 3f)
            else -> Modifier.fillMaxSize()
        }
        // The factory runs once; update runs again when the player or aspect changes. FILL and
        // ZOOM crop, 16:9 and 4:3 stretch into the forced frame, and any other value fits.
        AndroidView(
            factory = { c -> PlayerView(c).apply { useController = false; isFocusable = false; keepScreenOn = true } },
            update = { v ->
                v.player = player
                v.resizeMode = when (aspect) {
                    "FILL", "ZOOM" -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    "16:9", "4:3" -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                    else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            },
            modifier = frame,
        )
        // In picture-in-picture only the video is drawn.
        if (inPip) return@Box

        // The spinner gives way to the error or slow notice once either one shows.
        if (buffering.value && error.value == null && !showSlow.value) CircularProgressIndicator(color = BrandRed)

        if (noticeVisible.value) announcement?.let { a ->
            AnnouncementBanner(a, onDismiss = { noticeVisible.value = false; noticeDismissed.value = true },
                modifier = Modifier.align(Alignment.TopCenter).padding(16.dp))
        }

        if (barVisible.value && cur != null) {
            val now = System.currentTimeMillis()
            // The programme whose [start, stop) contains now. VOD has none.
            val nowProg = if (isLive) guide[vm.epgKey(cur)].orEmpty().firstOrNull { now >= it.startMs && now < it.stopMs } else null
            Column(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(BrandBg.copy(alpha = 0.8f))
                    .padding(horizontal = 24.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The channel number is 1-based: index 0 shows "1".
                    if (isLive) Text("${index.intValue + 1}", color = FocusRing, fontSize = 22.sp, fontWeight = FontWeight.Black,
                        modifier = Modifier.padding(end = 14.dp))
                    Box(Modifier.size(48.dp).clip(RoundedCornerShape(6.dp)).background(BrandSurface), contentAlignment = Alignment.Center) {
                        ChannelLogo(cur.logoUrl, Modifier.size(46.dp))
                    }
                    Column(Modifier.weight(1f).padding(start = 12.dp)) {
                        Text(cur.name, color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1,
                            overflow = TextOverflow.Ellipsis)
                        if (nowProg != null) Text(
                            "${playerFmt.format(Date(nowProg.startMs))} – ${playerFmt.format(Date(nowProg.stopMs))}  ${nowProg.title}",
                            color = BrandMuted, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                        altNote.value?.let { Text(it, color = FocusRing, fontSize = 12.sp) }
                    }
                    if (isLive) Text("LIVE", color = BrandRed, fontSize = 12.sp, fontWeight = FontWeight.Black)
                    Text(playerFmt.format(Date(now)), color = BrandWhite, fontSize = 16.sp, modifier = Modifier.padding(start = 14.dp))
                }
                if (isVod) {
                    // A seek here also hides the Start over banner and keeps the bar up.
                    VodTransportBar(vodPosMs.longValue, vodDurMs.longValue, vodPlaying.value,
                        onSeek = { player.seekTo(it); vodPosMs.longValue = it; showStartOver.value = false; showBar(barTick, barVisible) },
                        onPlayPause = { togglePlayPause(player, vodPlaying, barTick, barVisible) })
                    // Only a series past its first episode gets this button.
                    if (isSeries && index.intValue > 0) TextButton(onClick = {
                        goEpisode(isSeries, channels, index, upNextSecs, lastIndex, listSel, index.intValue - 1)
                    }) { PreviousEpisodeLabel() }
                }
            }
        }

        if (showStartOver.value) Row(
            Modifier.align(Alignment.TopCenter).padding(top = 24.dp).clip(RoundedCornerShape(10.dp)).background(BrandSurface)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the start position fixed at load time, not the current one.
            Text("Resumed at ${clockOf(resumedAtMs.longValue)}", color = BrandWhite, fontSize = 15.sp)
            TextButton(onClick = { startFromBeginning(channels, player, index, vm, showStartOver) }) {
                Text("▲ Start over", color = FocusRing)
            }
        }

        upNextSecs.value?.let { s ->
            val next = channels.getOrNull(if (index.intValue < channels.lastIndex) index.intValue + 1 else 0)
            Column(
                Modifier.align(Alignment.BottomEnd).padding(24.dp).width(320.dp).clip(RoundedCornerShape(12.dp))
                    .background(BrandSurface).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text("UP NEXT", color = BrandRed, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                Text(next?.name ?: "", color = BrandWhite, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 2)
                Text("Starts in ${s}s", color = BrandMuted, fontSize = 13.sp)
                // Setting 0 makes the countdown effect move on immediately.
                Button(onClick = { upNextSecs.value = 0 }, colors = ButtonDefaults.buttonColors(containerColor = BrandRed)) { PlayNowLabel() }
            }
        }

        creditsSecs.value?.let { s ->
            Column(
                Modifier.align(Alignment.BottomEnd).padding(24.dp).width(320.dp).clip(RoundedCornerShape(12.dp))
                    .background(BrandSurface).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text("Next episode in ${s}s", color = BrandWhite, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text("OK to play it now · BACK to keep watching", color = BrandMuted, fontSize = 13.sp)
                // Clears the current episode's resume point, then goes to the next episode.
                Button(onClick = {
                    creditsSecs.value = null
                    cur?.let { vm.clearResume(it.streamUrl) }
                    goEpisode(isSeries, channels, index, upNextSecs, lastIndex, listSel, index.intValue + 1)
                }, colors = ButtonDefaults.buttonColors(containerColor = BrandRed)) { PlayNowLabel() }
            }
        }

        val err = error.value
        // An error takes the place of the slow notice, never both at once.
        if (err != null) PlayerNotice(if (isLive) "Can't play this channel" else "Can't play this video", err)
        else if (showSlow.value) PlayerNotice("Still connecting…", "This stream is slow to start.")

        if (listOpen.value) {
            // Opens at the highlighted row and scrolls along as listSel moves.
            val listState = rememberLazyListState(listSel.intValue)
            LaunchedEffect(listSel.intValue) { listState.animateScrollToItem(listSel.intValue) }
            LazyColumn(Modifier.align(Alignment.CenterStart).width(360.dp).fillMaxHeight().background(BrandSurface), state = listState) {
                // Tapping a row zaps there and closes the list.
                itemsIndexed(channels) { i, ch ->
                    Row(
                        Modifier.fillMaxWidth().background(if (i == listSel.intValue) BrandRed else Color.Transparent)
                            .clickable { goTo(channels, index, lastIndex, i); listOpen.value = false }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text("${i + 1}", color = BrandMuted, fontSize = 13.sp, modifier = Modifier.width(40.dp))
                        ChannelLogo(ch.logoUrl, Modifier.size(32.dp))
                        Text(ch.name, color = BrandWhite, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.padding(start = 10.dp))
                    }
                }
            }
        }

        if (menuOpen.value) Column(
            Modifier.align(Alignment.CenterEnd).width(320.dp).fillMaxHeight().background(BrandSurface).padding(vertical = 16.dp),
        ) {
            Text(cur?.name ?: "", color = FocusRing, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
            LazyColumn {
                // menuItemContent draws each row from menuItems; its click goes through runMenu.
                items(menuItems.size) { i -> menuItemContent.invoke(this, i) }
            }
        }

        if (tracksOpen.value) TracksPanel(player, tracksOpen)
        // The diagnostics panel needs a current item, and it reads startupMs and rebufferCount as
        // the listener updates them.
        if (diagOpen.value && cur != null) DiagnosticsPanel(
            player, cur, startupMs.longValue, rebufferCount.intValue, bufferMode.value, quality.value, altNote.value, lastErrorText.value,
        )

        if (phoneControls.value) {
            // Stops playback before leaving; a failure to stop does not block navigation.
            IconButton(onClick = { runCatching { player.playWhenReady = false; player.stop() }; nav.popBackStack() },
                modifier = Modifier.align(Alignment.TopStart).padding(12.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = BrandWhite)
            }
            Row(Modifier.align(Alignment.TopEnd).padding(12.dp)) {
                if (isLive) IconButton(onClick = { listOpen.value = true }) {
                    Icon(Icons.AutoMirrored.Filled.List, contentDescription = "Channels", tint = BrandWhite)
                }
                IconButton(onClick = { tracksOpen.value = true }) {
                    Icon(Icons.Default.Subtitles, contentDescription = "Audio & subtitles", tint = BrandWhite)
                }
                IconButton(onClick = { menuSel.intValue = 0; menuOpen.value = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "Menu", tint = BrandWhite)
                }
            }
            Row(Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.spacedBy(32.dp)) {
                // On live this goes through goTo, so it stops at both ends of the list instead of
                // wrapping.
                IconButton(onClick = { stepItem(isLive, isSeries, channels, index, upNextSecs, lastIndex, listSel, -1) }) {
                    Icon(Icons.Default.SkipPrevious, contentDescription = "Previous", tint = BrandWhite, modifier = Modifier.size(40.dp))
                }
                if (isVod) IconButton(onClick = { togglePlayPause(player, vodPlaying, barTick, barVisible) }) {
                    Icon(if (vodPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow,
                        contentDescription = if (vodPlaying.value) "Pause" else "Play", tint = BrandWhite, modifier = Modifier.size(40.dp))
                }
                IconButton(onClick = { stepItem(isLive, isSeries, channels, index, upNextSecs, lastIndex, listSel, 1) }) {
                    Icon(Icons.Default.SkipNext, contentDescription = "Next", tint = BrandWhite, modifier = Modifier.size(40.dp))
                }
            }
        }
    }

    if (renameOpen.value) {
        // Remembered while the dialog is open, starting from the channel's current name.
        val text = remember { mutableStateOf(cur?.name ?: "") }
        val focusR = remember { FocusRequester() }
        Dialog(onDismissRequest = { renameOpen.value = false }) {
            RenameChannelContent(cur, vm, text, focusR, renameOpen, barTick, barVisible, ::showBar)
            // Moves focus into the dialog when it opens.
            LaunchedEffect(Unit) { runCatching { focusR.requestFocus() } }
        }
    }
    if (guideAddOpen.value) Dialog(onDismissRequest = { guideAddOpen.value = false }) {
        AddToTabContent(cur, nav, guideCats, guideAddOpen, isVod, vm, barTick, barVisible, ::showBar)
    }
    if (catchupOpen.value && cur != null) {
        val epgKey = vm.epgKey(cur)
        // The guide's programmes for the channel; null while they load (at most 5 s).
        val programs by produceState<List<WelriNoCatalog.CatchupProgram>?>(null, epgKey) {
            vm.ensureGuideEpg(listOf(cur))
            withTimeoutOrNull(5_000) { vm.guide.first { it[epgKey] != null } }
            // Turns the guide entries into catch-up programmes, keeping only title, start and
            // stop.
            value = vm.guide.value[epgKey].orEmpty().map { WelriNoCatalog.CatchupProgram(it.title, it.startMs, it.stopMs) }
        }
        val now = System.currentTimeMillis()
        val days = vm.catchupDaysFor(cur)
        // Shows that have ended inside the channel's archive window, newest first.
        val pastShows = programs.orEmpty().filter { it.stopMs <= now && now - it.startMs <= days * 86_400_000L }.sortedByDescending { it.startMs }
        Dialog(onDismissRequest = { catchupOpen.value = false }) {
            CatchupSheet(cur, days, programs, pastShows, now, vm, playerFmt, catchupOpen)
        }
    }
}

/**
 * A centred card; its last line tells the viewer how to get out.
 */
@Composable
private fun PlayerNotice(title: String, text: String) {
    Column(
        Modifier.width(480.dp).clip(RoundedCornerShape(14.dp)).background(BrandSurface).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(text, color = BrandMuted, fontSize = 15.sp)
        Text("Press BACK to return", color = BrandMuted, fontSize = 12.sp)
    }
}

/** The VOD seek bar: position, drag to seek (VodSeekDrag), duration and play/pause. */
@Composable
private fun VodTransportBar(posMs: Long, durMs: Long, playing: Boolean, onSeek: (Long) -> Unit, onPlayPause: () -> Unit) {
    val dragging = remember { mutableStateOf(false) }
    // Never below 1, even before the first layout.
    val barW = remember { mutableIntStateOf(1) }
    val dragFrac = remember { mutableStateOf(0f) }
    // While dragging, the bar follows the finger. Otherwise it shows the position, or 0 while the
    // duration is unknown.
    val frac = if (dragging.value) dragFrac.value else if (durMs > 0) posMs.toFloat() / durMs else 0f
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        IconButton(onClick = onPlayPause) {
            Icon(if (playing) Icons.Default.Pause else Icons.Default.PlayArrow, contentDescription = if (playing) "Pause" else "Play",
                tint = BrandWhite)
        }
        // The time follows the drag. Half-way along a 3,600,000 ms video reads "30:00".
        Text(clockOf(if (dragging.value) (dragFrac.value * durMs).toLong() else posMs), color = BrandWhite, fontSize = 13.sp)
        // pointerInput is keyed on durMs, so the drag handler restarts with the new duration.
        Box(
            Modifier.weight(1f).height(20.dp).onSizeChanged { barW.intValue = it.width.coerceAtLeast(1) }
                .pointerInput(durMs) { seekDragGestures(dragging, barW, dragFrac, onSeek, durMs) },
            contentAlignment = Alignment.CenterStart,
        ) {
            Box(Modifier.fillMaxWidth().height(4.dp).background(BrandSurface2))
            // Clamped, because the position or the drag can fall outside 0–1.
            Box(Modifier.fillMaxWidth(frac.coerceIn(0f, 1f)).height(4.dp).background(BrandRed))
        }
        // "--:--" while the duration is unknown.
        Text(if (durMs > 0) clockOf(durMs) else "--:--", color = BrandMuted, fontSize = 13.sp)
    }
}

/** Audio and subtitle tracks of the stream; a row picks that track. */
@Composable
private fun TracksPanel(player: ExoPlayer, tracksOpen: MutableState<Boolean>) {
    // Groups are read from the player when the panel composes.
    val groups = player.currentTracks.groups
    val audio = groups.filter { it.type == C.TRACK_TYPE_AUDIO }
    val text = groups.filter { it.type == C.TRACK_TYPE_TEXT }
    Column(
        Modifier.width(420.dp).clip(RoundedCornerShape(14.dp)).background(BrandSurface).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text("Audio & subtitles", color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text("AUDIO", color = BrandRed, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        if (audio.isEmpty()) Text("No audio tracks", color = BrandMuted, fontSize = 14.sp)
        audio.forEach { g ->
            for (i in 0 until g.length) TrackRow(trackLabel(g, i), g.isTrackSelected(i)) { audioTrackOption(player, g, i); tracksOpen.value = false }
        }
        Text("SUBTITLES", color = BrandRed, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        // Subtitles count as off when the text type is disabled or no text group is selected.
        val textOff = player.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT) || text.none { it.isSelected }
        TrackRow("Off", textOff) {
            // Disables the whole text type. trackOption enables it again when a subtitle is
            // picked.
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
            tracksOpen.value = false
        }
        text.forEach { g ->
            for (i in 0 until g.length) TrackRow(trackLabel(g, i), !textOff && g.isTrackSelected(i)) { trackOption(player, g, i); tracksOpen.value = false }
        }
        TextButton(onClick = { tracksOpen.value = false }) { Text("Close", color = BrandMuted) }
    }
}

@Composable
private fun TrackRow(title: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        (if (selected) "✓  " else "    ") + title,
        color = if (selected) BrandWhite else BrandMuted, fontSize = 16.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(if (selected) BrandSurface2 else Color.Transparent)
            .clickable { onClick() }.padding(horizontal = 12.dp, vertical = 10.dp),
    )
}

/** What the player is doing, for support: stream, formats, start-up time, rebuffers, settings and the last error. */
@Composable
private fun DiagnosticsPanel(
    player: ExoPlayer, cur: ChannelEntity, startupMs: Long, rebuffers: Int, bufferMode: String, quality: Int,
    altNote: String?, lastErrorText: String?,
) {
    // Either format may be null before a stream is decoded; that line then shows a dash.
    val v = player.videoFormat
    val a = player.audioFormat
    val lines = listOf(
        "Stream" to Logx.mask(cur.streamUrl),
        "Video" to (v?.let { "${it.width}×${it.height} · ${it.sampleMimeType ?: "?"}" + if (it.bitrate > 0) " · ${it.bitrate / 1000} kbps" else "" } ?: "—"),
        "Audio" to (a?.let { "${it.sampleMimeType ?: "?"} · ${it.channelCount} ch" } ?: "—"),
        "Start-up" to if (startupMs > 0) "$startupMs ms" else "—",
        "Rebuffers" to "$rebuffers",
        "Buffer mode" to bufferMode,
        "Quality cap" to qualityLabel(quality),
        "Backup" to (altNote ?: "—"),
        "Last error" to (lastErrorText ?: "—"),
    )
    Column(
        Modifier.width(520.dp).clip(RoundedCornerShape(14.dp)).background(BrandSurface).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text("Diagnostics", color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        lines.forEach { (k, value) ->
            Row {
                Text(k, color = BrandMuted, fontSize = 13.sp, modifier = Modifier.width(120.dp))
                Text(value, color = BrandWhite, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
        Spacer(Modifier.height(4.dp))
        Text("INFO or BACK to close", color = BrandMuted, fontSize = 12.sp)
    }
}

// ── Screen-local helpers the player's pieces call ─────────────────────────────────────────────

/** Shows the info bar; it hides 5 s after the last tick. */
internal fun showBar(barTick: MutableIntState, barVisible: MutableState<Boolean>) {
    // Showing the bar and bumping the tick go together: the tick restarts the 5 s hide timer.
    barVisible.value = true
    barTick.intValue = barTick.intValue + 1
}

/** Zaps to [target]; the channel left becomes the "previous channel". */
internal fun goTo(channels: List<ChannelEntity>, index: MutableIntState, lastIndex: MutableIntState, target: Int) {
    // Out-of-range or same-channel targets are ignored, so lastIndex never becomes the channel on
    // screen.
    if (target !in channels.indices || target == index.intValue) return
    lastIndex.intValue = index.intValue
    index.intValue = target
}

/** Moves to episode (or list item) [target], dropping any up-next prompt. */
internal fun goEpisode(
    isSeries: Boolean, channels: List<ChannelEntity>, index: MutableIntState, upNextSecs: MutableState<Int?>,
    lastIndex: MutableIntState, listSel: MutableIntState, target: Int,
) {
    // Out-of-range targets are ignored. The list highlight moves with the index.
    if (target !in channels.indices) return
    upNextSecs.value = null
    lastIndex.intValue = index.intValue
    index.intValue = target
    listSel.intValue = target
}

/** The phone's previous/next buttons: a channel on live, an item (episode) on VOD. */
private fun stepItem(
    isLive: Boolean, isSeries: Boolean, channels: List<ChannelEntity>, index: MutableIntState, upNextSecs: MutableState<Int?>,
    lastIndex: MutableIntState, listSel: MutableIntState, delta: Int,
) {
    // A live step past either end of the list does nothing.
    if (isLive) goTo(channels, index, lastIndex, index.intValue + delta)
    else goEpisode(isSeries, channels, index, upNextSecs, lastIndex, listSel, index.intValue + delta)
}

internal fun seekByMs(
    player: ExoPlayer, vodPosMs: MutableLongState, showStartOver: MutableState<Boolean>, barTick: MutableIntState,
    barVisible: MutableState<Boolean>, deltaMs: Long,
) {
    val dur = player.duration
    // Clamped to [0, duration] when the duration is known, otherwise only at 0. At 5,000 ms, a
    // −10,000 step seeks to 0.
    val target = (player.currentPosition + deltaMs).let { if (dur > 0) it.coerceIn(0L, dur) else it.coerceAtLeast(0L) }
    player.seekTo(target)
    vodPosMs.longValue = target
    // Seeking hides the Start over banner and shows the bar.
    showStartOver.value = false
    showBar(barTick, barVisible)
}

/** Plays the current item from 0 and forgets its resume point. */
internal fun startFromBeginning(
    channels: List<ChannelEntity>, player: ExoPlayer, index: MutableIntState, vm: AppViewModel, showStartOver: MutableState<Boolean>,
) {
    // Seeks in the current player, with no reload, and resumes play even if paused.
    player.seekTo(0L)
    player.playWhenReady = true
    showStartOver.value = false
    // The resume point is dropped so Continue watching no longer offers this item.
    channels.getOrNull(index.intValue)?.let { vm.clearResume(it.streamUrl) }
}

internal fun togglePlayPause(player: ExoPlayer, vodPlaying: MutableState<Boolean>, barTick: MutableIntState, barVisible: MutableState<Boolean>) {
    // Flips the play intent, not isPlaying, so a press during buffering still toggles.
    player.playWhenReady = !player.playWhenReady
    vodPlaying.value = player.playWhenReady
    showBar(barTick, barVisible)
}

/** Runs menu row [sel]; every row closes the menu. */
internal fun runMenu(
    menuItems: List<String>, isVod: Boolean, player: ExoPlayer, vm: AppViewModel, channels: List<ChannelEntity>,
    nav: NavController, keepPosMs: MutableLongState, bufferMode: State<String>, quality: State<Int>, menuSel: MutableIntState,
    menuOpen: MutableState<Boolean>, catchupOpen: MutableState<Boolean>, index: MutableIntState, guideAddOpen: MutableState<Boolean>,
    renameOpen: MutableState<Boolean>, vodPlaying: MutableState<Boolean>, barTick: MutableIntState, barVisible: MutableState<Boolean>,
    isSeries: Boolean, upNextSecs: MutableState<Int?>, lastIndex: MutableIntState, listSel: MutableIntState,
    showStartOver: MutableState<Boolean>, vodPosMs: MutableLongState, tracksOpen: MutableState<Boolean>,
    hiddenKeys: State<Set<String>>, sel: Int,
) {
    // An out-of-range row is ignored. Otherwise the selection is remembered and the menu closes
    // before the action runs.
    val item = menuItems.getOrNull(sel) ?: return
    val cur = channels.getOrNull(index.intValue)
    menuSel.intValue = sel
    menuOpen.value = false
    // A new buffer mode or quality cap rebuilds the player; a VOD goes on from where it is.
    fun keepPosition() { if (isVod) keepPosMs.longValue = player.currentPosition.coerceAtLeast(1L) }
    when {
        item == "Play" || item == "Pause" -> togglePlayPause(player, vodPlaying, barTick, barVisible)
        item == "Start over" -> { startFromBeginning(channels, player, index, vm, showStartOver); vodPosMs.longValue = 0L }
        item == "Previous episode" -> goEpisode(isSeries, channels, index, upNextSecs, lastIndex, listSel, index.intValue - 1)
        item == "Next episode" -> goEpisode(isSeries, channels, index, upNextSecs, lastIndex, listSel, index.intValue + 1)
        item == "Catch-up" -> catchupOpen.value = true
        // Records until the programme on now ends (an hour when the guide has none); the stop ends it sooner.
        item == "⏺ Record" -> cur?.let { c ->
            val now = System.currentTimeMillis()
            val onNow = vm.guide.value[vm.epgKey(c)].orEmpty().firstOrNull { now >= it.startMs && now < it.stopMs }
            // A programme ending 25 min from now records for 1,500,000 ms.
            vm.recordNow(c, onNow?.let { it.stopMs - now } ?: 3_600_000L)
        }
        item == "⏹ Stop recording" -> vm.stopRecording()
        item == "Audio & subtitles" -> tracksOpen.value = true
        item == "Add to a Custom tab" -> guideAddOpen.value = true
        item == "Copy channel" -> cur?.let { vm.copyChannel(it) }
        item == "Rename channel" -> renameOpen.value = true
        // Hides only when the channel is not already hidden.
        item == "Hide channel" -> cur?.let { if (it.channelKey !in hiddenKeys.value) vm.hideChannel(it) }
        item == "Unhide channel" -> cur?.let { vm.unhideChannel(it.channelKey) }
        // The text after ": " is the current aspect, which steps to the next choice.
        item.startsWith("Picture: ") -> vm.setAspect(nextOf(aspectChoices, item.substringAfter(": ")))
        // The position is saved before the setting changes, because the new value rebuilds the
        // player and the play effect then reads keepPosMs.
        item.startsWith("Buffer: ") -> { keepPosition(); vm.setBufferMode(nextOf(bufferChoices, bufferMode.value)) }
        item.startsWith("Quality: ") -> { keepPosition(); vm.setVideoQuality(nextOf(qualityChoices, quality.value)) }
        item == "Exit player" -> {
            // Stops playback before leaving; a failure to stop does not block navigation.
            runCatching { player.playWhenReady = false; player.stop() }
            nav.popBackStack()
        }
    }
}

/**
 * Small read and write wrappers over the shared state holders, for code that only gets the
 * holders.
 */
internal fun menuSelection(menuSel: MutableIntState): Int = menuSel.intValue

internal fun setMenuSel(menuSel: MutableIntState, value: Int) { menuSel.intValue = value }

internal fun getNetTick(netTick: MutableIntState): Int = netTick.intValue

internal fun setNetTick(netTick: MutableIntState, value: Int) { netTick.intValue = value }

internal fun getPhoneControls(phoneControls: MutableState<Boolean>): Boolean = phoneControls.value

internal fun setPhoneControls(phoneControls: MutableState<Boolean>, value: Boolean) { phoneControls.value = value }

internal fun setBuffering(buffering: MutableState<Boolean>, value: Boolean) { buffering.value = value }

internal fun setError(error: MutableState<String?>, value: String?) { error.value = value }

internal fun setLastErrorText(lastErrorText: MutableState<String?>, value: String?) { lastErrorText.value = value }

/**
 * Plays the next backup stream of a failing live channel, asking the server for the backups on the
 * first failure. False when there is none left (or for VOD), so the caller shows the error.
 */
internal suspend fun switchToBackup(
    isVod: Boolean, channels: List<ChannelEntity>, vm: AppViewModel, index: MutableIntState,
    altList: MutableState<List<ChannelEntity>>, altIdx: MutableIntState, error: MutableState<String?>,
    buffering: MutableState<Boolean>, showSlow: MutableState<Boolean>, startedOnce: MutableState<Boolean>,
    prepareAt: MutableLongState, player: ExoPlayer, altNote: MutableState<String?>,
): Boolean {
    // VOD never switches streams.
    if (isVod) return false
    val cur = channels.getOrNull(index.intValue) ?: return false
    // Asked only on the first failure. Each backup is a copy of the channel with another URL,
    // keeping its name and logo. An empty answer leaves both unchanged, so the next failure asks
    // again.
    if (altIdx.intValue == 0 && altList.value.isEmpty()) altList.value = vm.fetchAlts(cur.streamUrl).map { cur.copy(streamUrl = it) }
    // getOrNull yields null once every alternative is used, which ends the retries.
    val next = altList.value.getOrNull(altIdx.intValue) ?: return false
    // The player is only used from the main thread; the fetch above may resume elsewhere.
    return withContext(Dispatchers.Main) {
        // Advanced before switching, so the next failure tries the following alternative.
        altIdx.intValue = altIdx.intValue + 1
        // After moving to the first of three backups, this reads "Backup stream 1 of 3".
        altNote.value = "Backup stream ${altIdx.intValue} of ${altList.value.size}"
        error.value = null
        buffering.value = true
        startedOnce.value = false
        showSlow.value = false
        // Startup state is reset so startupMs and rebuffers are measured for the backup.
        prepareAt.longValue = System.currentTimeMillis()
        player.setMediaItem(PlayerFactory.mediaItem(next.streamUrl))
        player.prepare()
        player.playWhenReady = true
        true
    }
}

/** The error text shown for a playback failure. */
internal fun describeError(e: PlaybackException): String = when (e.errorCode) {
    // Network failures and timeouts get the same connection message.
    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT ->
        "Can't reach the stream. Check the internet connection."
    PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
        // The HTTP code is added only when the cause carries one: a 403 reads "The provider
        // refused this stream (HTTP 403)."
        val code = (e.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
        "The provider refused this stream" + (code?.let { " (HTTP $it)" } ?: "") + "."
    }
    PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> "The file is no longer there."
    PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED, PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
    PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED, PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED ->
        "This stream's format can't be read."
    PlaybackException.ERROR_CODE_DECODER_INIT_FAILED, PlaybackException.ERROR_CODE_DECODING_FAILED,
    PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED, PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES ->
        "This device can't decode this stream."
    PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> "The stream fell behind. Try again."
    else -> "Playback failed."
}

/** Picks audio track [i] of [group]. */
internal fun audioTrackOption(player: ExoPlayer, group: Tracks.Group, i: Int) {
    // Re-enables audio in case it was disabled, then overrides the selection for this group with
    // track i.
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
        .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, i))
        .build()
}

/** Turns subtitles on with track [i] of [group]. */
internal fun trackOption(player: ExoPlayer, group: Tracks.Group, i: Int) {
    // Re-enables subtitles turned off by the "Off" row, then selects track i of this group.
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
        .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, i))
        .build()
}

private fun trackLabel(group: Tracks.Group, i: Int): String {
    val f = group.getTrackFormat(i)
    // "und" is the undetermined language tag. Other codes are shown by name in the device's
    // language, so "fr" reads French.
    val lang = f.language?.takeIf { it.isNotBlank() && it != "und" }?.let { Locale(it).displayLanguage }
    val name = f.label ?: lang ?: "Track ${i + 1}"
    // Audio adds its channel count: no label, "fr" and 6 channels give "French · 6 ch". With no
    // label or language, track index 1 reads "Track 2".
    return if (group.type == C.TRACK_TYPE_AUDIO && f.channelCount > 0) "$name · ${f.channelCount} ch" else name
}

/** Saves where a resumable VOD item is, for Continue watching. */
private fun saveResumePoint(vm: AppViewModel, req: AppViewModel.PlayRequest, i: Int, player: ExoPlayer) {
    // Only a valid, resumable item is saved; a missing logo is stored as an empty string.
    val ch = req.channels.getOrNull(i) ?: return
    if (!req.canResume(i)) return
    vm.saveResume(ch.streamUrl, ch.name, ch.logoUrl ?: "", player.currentPosition, player.duration.coerceAtLeast(0L))
}

/**
 * Wraps after the last choice: "4:3" is at 3, (3 + 1) % 4 = 0, so it steps to "FIT".
 */
private fun <T> nextOf(choices: List<T>, current: T): T = choices[(choices.indexOf(current) + 1) % choices.size]

/**
 * A cap such as 720 reads "720p".
 */
private fun qualityLabel(q: Int): String = if (q == PlayerFactory.Q_AUTO) "Auto" else "${q}p"

/** 75 000 ms gives "1:15", 3 725 000 ms gives "1:02:05". */
private fun clockOf(ms: Long): String {
    // Negative times read as 0:00.
    val s = ms.coerceAtLeast(0L) / 1000
    // s / 60 % 60 gives the minutes within the hour. Under an hour the minutes are not padded.
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
}
