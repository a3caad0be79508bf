package com.welrino.player.ui

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.offline.DownloadService
import com.welrino.player.WelriNoApp
import com.welrino.player.announce.Announcement
import com.welrino.player.announce.AnnouncementManager
import com.welrino.player.announce.ByoInfo
import com.welrino.player.announce.ByoInfoRequest
import com.welrino.player.billing.PlayBilling
import com.welrino.player.config.RemoteConfig
import com.welrino.player.config.RemoteConfigManager
import com.welrino.player.data.AppContainer
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.data.db.FavoriteEntity
import com.welrino.player.data.db.EpgSourceEntity
import com.welrino.player.data.db.HiddenEntity
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.data.db.RecentEntity
import com.welrino.player.data.network.Http
import com.welrino.player.data.network.PanelDirect
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.ChannelDirectory
import com.welrino.player.lineup.Lineup
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.player.DownloadTracker
import com.welrino.player.player.RecordingManager
import com.welrino.player.player.WelriNoDownloadService
import com.welrino.player.settings.SettingsStore
import com.welrino.player.ui.components.ClockStyle
import com.welrino.player.update.AppLicense
import com.welrino.player.update.UpdateManager
import com.welrino.player.update.VersionInfo
import com.welrino.player.util.AccessGuard
import com.welrino.player.util.ContentSafety
import com.welrino.player.util.DeviceId
import com.welrino.player.util.HealthReporter
import com.welrino.player.util.Logx
import com.welrino.player.util.NowPlaying
import com.welrino.player.util.PhoneNotifier
import com.welrino.player.util.ReferralTracker
import com.welrino.player.util.isTvDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class AppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Throws ClassCastException unless the Application is a WelriNoApp.
     */
    private val container: AppContainer = (application as WelriNoApp).container
    internal val repo = container.repository
    val settings: SettingsStore = container.settings
    val lineupRepo: LineupRepository = container.lineup

    /** One-shot messages for the UI. */
    internal val _messages = Channel<String>(Channel.BUFFERED)
    /**
     * receiveAsFlow delivers each message to exactly one collector; with several collectors,
     * messages are split between them rather than copied.
     */
    val messages = _messages.receiveAsFlow()

    // ── Playlists ─────────────────────────────────────────────────────────
    /** False until the playlists query has reported its first emission. */
    private val _playlistsLoaded = MutableStateFlow(false)
    val playlistsLoaded: StateFlow<Boolean> = _playlistsLoaded

    /**
     * Shared eagerly so the loaded flag flips even with no UI collector. Until then the value is
     * the initial empty list, which playlistsLoaded tells apart from "no playlists".
     */
    val playlists: StateFlow<List<PlaylistEntity>> = repo.observePlaylists()
        // Flip loaded once the first emission arrives.
        .onEach { _playlistsLoaded.value = true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Selected playlist id (-1 initially). */
    internal val _selectedPlaylistId = MutableStateFlow(-1L)
    val selectedPlaylistId: StateFlow<Long> = _selectedPlaylistId

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 s after the last collector leaves, so a
     * brief resubscription does not restart it.
     */
    val combineAll: StateFlow<Boolean> = settings.combineAll
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    val homeSections: StateFlow<Map<String, Boolean>> = HomeSectionsFlow(settings.homeSections, this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * Eagerly starts collecting at construction, so the list tracks stored reminders before any
     * screen subscribes; it reads empty until the first emission.
     */
    val reminders: StateFlow<List<Reminder>> = RemindersFlow(settings.reminders, this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** When non-null, a reminder prompt is showing. */
    private val _reminderDue = MutableStateFlow<Reminder?>(null)
    val reminderDue: StateFlow<Reminder?> = _reminderDue

    /** Saved scheduled recordings. */
    val scheduledRecs: StateFlow<List<ScheduledRec>> = ScheduledRecsFlow(settings.scheduledRecs, this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Saved user category order. */
    val categoryOrder: StateFlow<List<String>> = settings.categoryOrder
        .nonBlankLines()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** This device's referral code. */
    val referralCode: StateFlow<String> = settings.referralCode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /** Current remote configuration. */
    private val _config = MutableStateFlow(RemoteConfig())
    val config: StateFlow<RemoteConfig> = _config

    /** All channels for the active source — every playlist when "combine", else the
     *  selected one. */
    private val rawChannels: StateFlow<List<ChannelEntity>> = combine(selectedPlaylistId, settings.combineAll, this::rawChannelsPair)
        .transformLatest { collectChannels(this@AppViewModel, this, it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** rawChannels with hidden and user-renamed channels applied. */
    private val baseChannels: StateFlow<List<ChannelEntity>> = combine(
        rawChannels, repo.observeHiddenKeys(), repo.observeChannelNames(),
        settings.smartNames, config,
    ) { list, hidden, names, smart, cfg -> baseChannels(list, hidden, names, smart, cfg) }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Master Active-Lineup switch (default on). */
    val masterLineupOn: StateFlow<Boolean> = settings.masterLineup
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** The recognized lineup. */
    val lineup: StateFlow<Lineup> = lineupRepo.lineup
    val directory: StateFlow<ChannelDirectory> = lineupRepo.directory

    /** Channels shown by default: base channels, narrowed to the recognized lineup
     *  when the master switch is on. */
    val channels: StateFlow<List<ChannelEntity>> = combine(
        baseChannels, lineup, settings.masterLineup,
    ) { base, lineupKeys, masterOn -> channels(base, lineupKeys, masterOn) }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        // Track hidden movie/series ids.
        viewModelScope.launch { settings.hiddenMovieIds.collect(HiddenMovieIdsCollector(this@AppViewModel)) }
        viewModelScope.launch { settings.hiddenSeriesIds.collect(HiddenSeriesIdsCollector(this@AppViewModel)) }
        viewModelScope.launch { config.collect(HiddenFiltersCollector) }
        // These collectors also keep their flows subscribed while the ViewModel lives, so
        // WhileSubscribed upstreams such as rawChannels never time out.
        viewModelScope.launch {
            combine(settings.combineAll, rawChannels, ChannelsAndCredsCombiner()).collect(ComboAccountsCollector(this@AppViewModel))
        }
    }

    /** User's custom guide. */
    val customGuide: StateFlow<List<CustomGuideEntity>> = repo.observeCustomGuide()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Guide channel keys. */
    val guideKeys: StateFlow<Set<String>> = ToSetFlow(repo.observeGuideKeys())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    /** Unified Guide category list: user categories combined with guide categories. */
    val guideCategories: StateFlow<List<String>> = combine(
        repo.observeUserCategories(), repo.observeGuideCategories(),
    ) { user, guide -> guideCategories(user, guide) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** The copied channel, if any. */
    private val _copied = MutableStateFlow<ChannelEntity?>(null)
    val copiedChannel: StateFlow<ChannelEntity?> = _copied.asStateFlow()

    /** Stream credentials (user, pass); null if none. */
    internal val _creds = MutableStateFlow<Pair<String, String>?>(null)
    val creds: StateFlow<Pair<String, String>?> = _creds

    /** Derived from the current channels. */
    val catalogBase: StateFlow<String> = currentAccountBase(channels)
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    // ── Library ───────────────────────────────────────────────────────────
    /** Favorite channels with hidden ones applied. */
    val favorites: StateFlow<List<FavoriteEntity>> = combine(
        repo.observeFavorites(), repo.observeHiddenKeys(),
    ) { favs, hidden -> favorites(favs, hidden) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val favoriteKeys: StateFlow<Set<String>> = repo.observeFavoriteKeys()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    /** Hidden channels. */
    val hidden: StateFlow<List<HiddenEntity>> = repo.observeHidden()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val hiddenKeys: StateFlow<Set<String>> = repo.observeHiddenKeys()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    /** Hidden movie / series category names. */
    val hiddenMovieCats: StateFlow<List<String>> = repo.hiddenCategoryNames("movies")
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val hiddenSeriesCats: StateFlow<List<String>> = repo.hiddenCategoryNames("series")
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Recently watched, hidden ones applied. */
    val recents: StateFlow<List<RecentEntity>> = combine(
        repo.observeRecents(), repo.observeHiddenKeys(),
    ) { list, hidden -> filterRecents(list, hidden) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Configured EPG sources. */
    val epgSources: StateFlow<List<EpgSourceEntity>> = repo.observeEpgSources()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /** Recent searches. */
    val searchHistory: StateFlow<List<String>> = settings.searchHistory
        .nonBlankLines()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Current announcement (null = none). */
    private val _announcement = MutableStateFlow<Announcement?>(null)
    val announcement: StateFlow<Announcement?> = _announcement

    private val _byoInfoNeeded = MutableStateFlow<ByoInfoRequest?>(null)
    val byoInfoNeeded: StateFlow<ByoInfoRequest?> = _byoInfoNeeded

    /** Result of the update check (null = none). */
    private val _update = MutableStateFlow<VersionInfo?>(null)
    val update: StateFlow<VersionInfo?> = _update

    /** Bumped each time an update is found. */
    private val _showUpdatePulse = MutableStateFlow(0)
    val showUpdatePulse: StateFlow<Int> = _showUpdatePulse

    /** null = not yet known, true = licensed, false = not licensed. */
    private val _appLicensed = MutableStateFlow<Boolean?>(null)
    val appLicensed: StateFlow<Boolean?> = _appLicensed

    // Service-side block for this device; null = no block. Cleared on activation.
    private val _serviceBlocked = MutableStateFlow<String?>(null)
    val serviceBlocked: StateFlow<String?> = _serviceBlocked

    /** Current playback selection. */
    private val _play = MutableStateFlow<PlayRequest?>(null)
    val play: StateFlow<PlayRequest?> = _play

    /** Catch-up archive state. */
    private val _catchup = MutableStateFlow<Map<String, Int>>(emptyMap())
    val catchup: StateFlow<Map<String, Int>> = _catchup.asStateFlow()

    /**
     * Captures the digit run of a trailing "/<digits>.<ext>" path segment, with an optional query.
     * For example, ".../live/123.ts?x=1" gives "123", and ".../abc.ts" does not match.
     */
    private val catchupIdRegex = Regex("/(\\d+)\\.[A-Za-z0-9]+(?:\\?.*)?$")

    /** Recently played episode lists with their per-episode remember flags, newest first. */
    private val seriesQueues =
        mutableListOf<Pair<List<ChannelEntity>, List<Boolean>>>()

    /** Resume points for partially-watched videos. */
    private val _continueWatching = MutableStateFlow<List<Resume>>(emptyList())
    val continueWatching: StateFlow<List<Resume>> = _continueWatching

    val autoplayNext: StateFlow<Boolean> = settings.autoplayNext
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /** Kids-only mode + parental gate. */
    val kidsMode: StateFlow<Boolean> = settings.kidsMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val parentalEnabled = settings.parentalEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /** True once the parent PIN has been entered this session. */
    private val _parentalUnlocked = MutableStateFlow(false)
    /**
     * Held in memory only, so the unlock is lost whenever this ViewModel is recreated.
     */
    val parentalUnlocked: StateFlow<Boolean> = _parentalUnlocked
    /**
     * A PIN counts as set only at exactly four characters; the empty PIN resetParental stores
     * reports as unset.
     */
    val parentalPinSet: StateFlow<Boolean> = settings.parentalPin
        .hasLengthFour()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** Upcoming items for the Coming Up strip. */
    private val _comingUp = MutableStateFlow<List<WelriNoCatalog.ComingUpPost>>(emptyList())
    val comingUp: StateFlow<List<WelriNoCatalog.ComingUpPost>> = _comingUp
    /** True when Coming Up has new items. */
    private val _comingUpHasNew = MutableStateFlow(false)
    val comingUpHasNew: StateFlow<Boolean> = _comingUpHasNew

    /** True while the access guard has blocked this device. */
    @Volatile
    private var accessBlocked = false

    /** Set once the catchup channel list was fetched; reset when the fetch fails. */
    private var catchupLoaded = false

    @Volatile
    var lineupFocusNetwork: String? = null

    var requestedCategory: String? = null

    var requestedGuideChannels: List<ChannelEntity>? = null

    var requestedGuideTitle: String? = null

    val downloads get() = DownloadTracker.items

    // Every two minutes, while the panel is degraded: refresh gateway playlists whose degraded
    // user answers healthy again, and stop marking users that no gateway playlist uses anymore.
    @Volatile private var panelRecoveryStarted = false

    @Volatile private var deviceSyncLoopStarted = false

    /** Background loop, every 20s: (1) due reminders → _reminderDue; (2) scheduled
     *  recordings → record now if start reached and no recording is running. */
    @Volatile private var reminderLoopStarted = false

    /** MAC 变化，或 收藏 / 自定义分组 / 用户分类 / 继续观看 任一变化 → 设备同步。*/
    private var syncStarted = false

    /**
     * Property initializers and init blocks run in declaration order, so anything this block uses
     * synchronously must be declared above it; the properties from _accessBlock down are still
     * unset while it runs.
     */
    init {
        viewModelScope.launch {
            playlists.collect(ActivePlaylistCollector(this@AppViewModel))
        }
        viewModelScope.launch { HomeSectionsMigration(this@AppViewModel)(this) }
        refreshAnnouncement()
        // Restore tracked watch history for "Continue Watching".
        viewModelScope.launch { _continueWatching.value = parseResume(settings.continueWatchingJson.first()) }

        startSync()
        // Show the last-known config first, then fetch a fresh one.
        viewModelScope.launch {
            // A null parse result leaves the default RemoteConfig() in place; the cached config is
            // shown before refreshConfig replaces it.
            RemoteConfigManager.parse(settings.remoteConfigJson.first())?.let { _config.value = it }
            refreshConfig()
        }

        // One-time lineup recognition, then a remote lineup fetch; unmatched keys are
        // reported at most once a day.
        viewModelScope.launch {
            if (!settings.lineupRecogDone.first()) {
                // The done flag is set only on success, so a failed recognition runs again on the
                // next launch.
                runCatching { lineupRepo.recognizeAll() }
                    .onSuccess { settings.setLineupRecogDone(true) }
            }
            runCatching { lineupRepo.fetchRemote() }
            // Recognition and the remote fetch run on every launch; only the unmatched report is
            // gated. It is skipped while the last report is at most 86_400_000 ms (24 h) old.
            if (System.currentTimeMillis() - settings.lineupFetchedAt.first() <= 86_400_000L) return@launch
            // The unmatched report is sent 20 s after the remote fetch.
            delay(20_000L)
            runCatching { lineupRepo.reportUnmatched() }
            // The timestamp is stored even when the report threw, so a failed report is not
            // retried until a day has passed.
            settings.setLineupFetchedAt(System.currentTimeMillis())
        }

        viewModelScope.launch { _update.value = UpdateManager.checkForUpdate() }
        checkAppLicense()

        // Failures are swallowed so a bad refresh cannot cancel viewModelScope.
        viewModelScope.launch { runCatching { repo.autoRefreshDuePlaylists() } }

        viewModelScope.launch {
            // Deduplication waits 6 s after start; its failures are swallowed, and nothing is
            // logged when no playlist was removed.
            delay(6000L)
            runCatching {
                val removed = repo.dedupePlaylists()
                if (removed > 0) {
                    Logx.i("Removed $removed duplicate playlist(s)")
                }
            }
        }

        ReferralTracker.capture(getApplication<Application>(), viewModelScope, settings)

        viewModelScope.launch {
            val user = settings.streamUser.first()
            val mac = settings.activationMac.first()
            runCatching {
                // Blank user or MAC values are sent as null rather than as empty strings.
                ReferralTracker.report(settings, user.ifBlank { null }, mac.ifBlank { null })
            }
        }

        // Health check-in at start, then a heartbeat every 5 minutes.
        viewModelScope.launch {
            // The first check-in is sent 15 s after start as "start", then every 300_000 ms (5
            // min) as "heartbeat"; the loop ends only when viewModelScope is cancelled.
            delay(15_000L)
            var first = true
            while (true) {
                // Uses the selected playlist's name, else the first playlist's, else "". The
                // selected id starts at -1, so the first playlist is used until a selection is
                // made.
                val name = playlists.value.firstOrNull { it.id == _selectedPlaylistId.value }?.name
                    ?: playlists.value.firstOrNull()?.name ?: ""
                runCatching {
                    HealthReporter.checkin(settings, channels.value.size, name, if (first) "start" else "heartbeat")
                }
                first = false
                delay(300_000L)
            }
        }

        // Report a "watch" check-in whenever the now-playing title changes.
        viewModelScope.launch {
            delay(20_000L)
            // Starts at a NUL-character sentinel instead of null, so the first pass counts as a
            // change and reports once even when NowPlaying.title is null.
            var lastTitle: String? = "\u0000"
            while (true) {
                val title = NowPlaying.title
                if (title != lastTitle) {
                    val name = playlists.value.firstOrNull { it.id == _selectedPlaylistId.value }?.name
                        ?: playlists.value.firstOrNull()?.name ?: ""
                    runCatching {
                        HealthReporter.checkin(settings, channels.value.size, name, "watch")
                    }
                    lastTitle = title
                }
                // Titles are polled every 25 s; a title that starts and is replaced between two
                // polls is never reported.
                delay(25_000L)
            }
        }

        // Failures are swallowed so a bad refresh cannot cancel viewModelScope.
        viewModelScope.launch { runCatching { repo.refreshAllEpg() } }

        viewModelScope.launch {
            val user = settings.streamUser.first()
            val pass = settings.streamPass.first()
            // Only fills credentials when both parts are non-blank and none were set in the
            // meantime, so an existing value is never overwritten.
            if (user.isNotBlank() && pass.isNotBlank() && _creds.value == null) {
                _creds.value = user to pass
            }
        }
        refreshComingUp()
        reportParental()
        // Keeps channels subscribed for the ViewModel's lifetime, so channels.value in the
        // check-in loops holds live data rather than the initial empty list.
        viewModelScope.launch { channels.collect(StreamCredsCollector(this@AppViewModel)) }
    }

    private val _accessBlock = MutableStateFlow<AccessGuard.Verdict?>(null)
    val accessBlock: StateFlow<AccessGuard.Verdict?> = _accessBlock

    /** Signature of the library state last pushed successfully. */
    internal var lastSyncedSig = ""

    /** Short EPG per channel EPG key. */
    private val _guide = MutableStateFlow<Map<String, List<EpgProgramEntity>>>(emptyMap())
    val guide: StateFlow<Map<String, List<EpgProgramEntity>>> = _guide

    private val guideFetchedAt = ConcurrentHashMap<String, Long>()
    /**
     * Single add/remove calls are synchronized; iterating the set requires holding its lock.
     */
    private val guideInFlight: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /** Limits concurrent EPG fetches. */
    private val epgGate = Semaphore(4)

    private suspend fun doSyncDevice() {
        val mac = settings.activationMac.first()
        if (mac.isBlank()) {
            // Not activated: ask the access guard whether this device is blocked.
            val app = getApplication<Application>()
            val cr = streamCreds()
            val user = cr?.first
            // A failing check counts as no verdict. An existing block is then lifted only if this
            // guard had set it.
            val verdict = runCatching { AccessGuard.check(app, deviceMac(), user) }.getOrNull()
            if (verdict != null) {
                _serviceBlocked.value = verdict.message
                _accessBlock.value = verdict
                accessBlocked = true
            } else if (accessBlocked) {
                _serviceBlocked.value = null
                _accessBlock.value = null
                accessBlocked = false
            }
            return
        }
        // Activated: clear any prior block.
        if (accessBlocked) {
            accessBlocked = false
            _accessBlock.value = null
            _serviceBlocked.value = null
            AccessGuard.clear(getApplication<Application>())
        }

        // A missing or non-numeric stored value becomes 0.
        val db = settings.lastCommandAt.first().toLongOrNull() ?: 0L
        when (val r = repo.syncDevice(mac, db)) {
            is PlaylistRepository.SyncResult.Reloaded -> {
                _serviceBlocked.value = null
                _selectedPlaylistId.value = r.playlistId
                settings.setLastCommandAt(r.commandAt)
                _messages.send("Your WelriNo was updated (${r.channelCount} channels).")
                refreshAnnouncement()
            }
            is PlaylistRepository.SyncResult.NoChange -> {
                // Server reachable: clear an old suspension.
                _serviceBlocked.value = null
                settings.setLastCommandAt(r.commandAt)
            }
            is PlaylistRepository.SyncResult.Suspended -> {
                _serviceBlocked.value = r.message  // server-driven: block + message
            }
            // Failed leaves the block message and the stored command time as they were.
            PlaylistRepository.SyncResult.Failed -> Unit
        }
        // Adopt the server's Combine All setting when it differs from the local one.
        repo.lastServerCombine?.let { sc ->
            if (settings.combineAll.first() != sc) settings.setCombineAll(sc)
        }
        // Fetch the remote lineup; failures are ignored.
        runCatching { lineupRepo.fetchRemote() }
        // Adopt the server's primary stream credentials when their playlist is enabled and they changed.
        repo.lastPrimaryCreds?.let { mc ->
            if (credsPlaylistEnabled(mc) && _creds.value != mc) {
                _creds.value = mc
                settings.setStreamCreds(mc.first, mc.second)
            }
        }
    }

    /** True if any playlist whose source uses these creds is enabled; true if none match. */
    private fun credsPlaylistEnabled(creds: Pair<String, String>): Boolean {
        val key = "username=" + URLEncoder.encode(creds.first, "UTF-8")
        val matching = playlists.value.filter {
            // The source may hold the username either URL-encoded or raw, so both forms are
            // matched.
            it.source.contains(key) || it.source.contains("username=${creds.first}")
        }
        // When no playlist uses these creds, the creds are still adopted.
        return matching.isEmpty() || matching.any { it.enabled }
    }

    internal fun baseOf(u: String?): String {
        if (u.isNullOrBlank()) return ""
        return runCatching {
            val uri = Uri.parse(u)
            val scheme = uri.scheme ?: return ""
            val host = uri.host ?: return ""
            if (uri.port > 0) "$scheme://$host:${uri.port}" else "$scheme://$host"
        }.getOrDefault("")
    }

    internal fun computeSig(favorites: List<FavoriteEntity>, lineup: List<CustomGuideEntity>, customs: List<String>, count: String): String {
        // Each list is sorted before hashing, so order does not change the signature. Only hash
        // codes are kept, so equal signatures do not prove equal contents.
        val fav = favorites.map { it.channelKey }.sorted().joinToString(",")
        val lu = lineup.map { "${it.channelKey}|${it.category}|${it.name}|${it.kind}" }.sorted().joinToString(",")
        val cu = customs.sorted().joinToString(",")
        return "${fav.hashCode()}:${lu.hashCode()}:${cu.hashCode()}:${count.hashCode()}"
    }

    /** Extract (username,password) from a portal stream URL: /USER/PASS/ID.ext or /live/USER/PASS/ID.ext. */
    internal fun extractCreds(url: String?): Pair<String, String>? {
        if (url == null) return null
        val m = Regex("/(?:live/)?([^/]+)/([^/]+)/\\d+\\.[A-Za-z0-9]+").find(url) ?: return null
        return m.groupValues[1] to m.groupValues[2]
    }

    /**
     * Blank lines and surrounding spaces are dropped, and duplicate ids collapse.
     */
    internal fun parseHiddenIds(raw: String): Set<String> =
        raw.split("\n")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()

    internal fun parseHomeSections(raw: String): Map<String, Boolean> =
        raw.split(",").mapNotNull { tok ->
            val p = tok.split("=")
            // "a=1,b=0,c,d=x=1" gives {a=true, b=false}. Any value other than "1" is false, and a
            // later duplicate key wins.
            if (p.size == 2 && p[0].isNotBlank()) p[0] to (p[1] == "1") else null
        }.toMap()

    /** Parse a JSON array of reminders; empty on any parse error. */
    internal fun parseReminders(raw: String): List<Reminder> = try {
        // Any error, including a non-object element, discards the whole list rather than keeping
        // what was parsed. Missing fields become "" or 0.
        val arr = JSONArray(raw)
        (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            Reminder(
                o.optString("channelKey"),
                o.optString("streamUrl"),
                o.optString("name"),
                o.optString("logoUrl"),
                o.optString("title"),
                o.optLong("startMs")
            )
        }
    } catch (_: Throwable) { emptyList() }

    /**
     * Non-object entries are skipped. Missing fields become "" or 0. Unparsable text gives an
     * empty list.
     */
    internal fun parseResume(s: String): List<Resume> = runCatching {
        val array = JSONArray(s)
        (0 until array.length()).mapNotNull { i ->
            array.optJSONObject(i)?.let { o ->
                Resume(
                    o.optString("key"), o.optString("name"), o.optString("icon"),
                    o.optString("playUrl"), o.optLong("pos"), o.optLong("dur"),
                )
            }
        }
    }.getOrDefault(emptyList())

    internal fun parseScheduledRecs(s: String): List<ScheduledRec> = runCatching {
        val array = JSONArray(s)
        (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            ScheduledRec(
                o.optString("channelKey"), o.optString("streamUrl"), o.optString("name"),
                o.optString("title"), o.optLong("startMs"), o.optLong("durationMs"),
            )
        }
    }.getOrDefault(emptyList())

    // Pull the saved lists from the sync server and apply them locally. If the server's
    // updatedAt is not newer than the local sync time, only the sync signature is refreshed.
    // On a device that has never synced, local and remote lists are merged and the union is
    // pushed back; otherwise the remote lists replace the local ones.
    internal suspend fun pullSync(mac: String) {
        withContext(Dispatchers.IO) {
            fun encodeUrl(s: String): String = URLEncoder.encode(s, "UTF-8")

            val raw = Http.getText("https://player-sync.example/api/player/sync?mac=" + encodeUrl(mac))
            if (raw !is Http.TextResult.Ok) return@withContext // offline/unreachable — keep local
            val j = runCatching { JSONObject(raw.body) }.getOrNull() ?: return@withContext
            val remoteAt = j.optLong("updatedAt", 0L)
            val localAt = settings.syncAt.first()
            // Equal timestamps count as not newer. A missing updatedAt reads as 0 and never overwrites
            // local data.
            if (remoteAt <= localAt) {
                lastSyncedSig = computeSig(
                    favorites.value, customGuide.value, repo.getUserCategoriesOnce(), settings.continueWatchingJson.first(),
                ) // nothing newer on the server — local is current
                return@withContext
            }

            val rFavs = ArrayList<FavoriteEntity>()
            j.optJSONArray("favorites")?.let { a ->
                for (i in 0 until a.length()) {
                    val e = a.optJSONObject(i) ?: continue
                    // Entries without a channelKey are dropped because it is the merge and identity
                    // key.
                    val ck = e.optString("channelKey").takeIf { it.isNotBlank() } ?: continue
                    rFavs.add(
                        FavoriteEntity(
                            ck, e.optString("name"), e.optString("streamUrl"),
                            e.optString("logoUrl").ifBlank { null },
                            e.optString("tvgId").ifBlank { null },
                            e.optLong("addedAt", System.currentTimeMillis()),
                        ),
                    )
                }
            }
            val rCustom = ArrayList<CustomGuideEntity>()
            j.optJSONArray("guideItems")?.let { a ->
                for (i in 0 until a.length()) {
                    val e = a.optJSONObject(i) ?: continue
                    val ck = e.optString("channelKey").takeIf { it.isNotBlank() } ?: continue
                    rCustom.add(
                        CustomGuideEntity(
                            ck, e.optString("category").ifBlank { "My Channels" }, e.optString("name"),
                            e.optString("streamUrl"),
                            e.optString("logoUrl").ifBlank { null },
                            e.optString("tvgId").ifBlank { null },
                            e.optString("kind").ifBlank { "live" },
                            e.optLong("addedAt", System.currentTimeMillis()),
                        ),
                    )
                }
            }
            val rCats = ArrayList<String>()
            j.optJSONArray("guideCategories")?.let { a ->
                for (i in 0 until a.length()) {
                    a.optString(i).takeIf { it.isNotBlank() }?.let { rCats.add(it) }
                }
            }
            // A missing array becomes an empty list, which on a synced device clears local Continue
            // watching.
            val rCwJson = j.optJSONArray("continueWatching")?.toString() ?: "[]"

            // A local sync time of 0 means this device has never synced.
            val isDeviceFresh = localAt == 0L

            val finalFavs: List<FavoriteEntity>
            val finalCustom: List<CustomGuideEntity>
            val mergedCats: List<String>
            val mergedCw: String
            if (isDeviceFresh) {
                // Union the device + server lists by channelKey: the local favorite wins on
                // collision, and the guide item with the newest addedAt wins per channel.
                finalFavs = (repo.getFavoritesOnce() + rFavs).distinctBy { it.channelKey }
                finalCustom = (repo.getCustomGuideOnce() + rCustom).groupBy { it.channelKey }
                    .map { (_, v) -> v.maxByOrNull { it.addedAt }!! }
                mergedCats = (repo.getUserCategoriesOnce() + rCats).distinct()
                mergedCw = unionContinueWatching(settings.continueWatchingJson.first(), rCwJson)
            } else {
                finalFavs = rFavs
                finalCustom = rCustom
                mergedCats = rCats
                mergedCw = rCwJson
            }

            repo.replaceFavorites(finalFavs)
            repo.replaceCustomGuide(finalCustom)
            // Persist categories (names only).
            repo.replaceGuideCategories(mergedCats)
            settings.setContinueWatching(mergedCw)
            _continueWatching.value = parseResume(mergedCw) // keep the live flow in sync
            // The sync time is stored only after every list is written, so if a write throws, the next
            // pull applies the server data again.
            settings.setSyncAt(remoteAt)

            // Signature of the state now stored locally, incl. Continue watching.
            lastSyncedSig = computeSig(finalFavs, finalCustom, mergedCats, mergedCw)
            if (!isDeviceFresh) return@withContext // remote lists were taken as they are — no push needed

            // Push the merged union back so the server also has the local items.
            runCatching { pushSync(mac) }
        }
    }

    /** Uploads favourites, guide items, guide categories and continue-watching for [mac]. */
    internal suspend fun pushSync(mac: String) {
        withContext(Dispatchers.IO) {
            // All four sources are read before the payload is built, so the upload reflects one
            // snapshot.
            val favorites = repo.getFavoritesOnce()
            val guideItems = repo.getCustomGuideOnce()
            val categories = repo.getUserCategoriesOnce()
            val continueWatching = settings.continueWatchingJson.first()
            val now = System.currentTimeMillis()
            val payload = JSONObject()
            payload.put("mac", mac)
            payload.put("updatedAt", now)
            val favArray = JSONArray()
            for (f in favorites) {
                // A null logo or tvg id is sent as an empty string.
                favArray.put(
                    JSONObject().put("channelKey", f.channelKey).put("name", f.name)
                        .put("streamUrl", f.streamUrl).put("logoUrl", f.logoUrl ?: "")
                        .put("tvgId", f.tvgId ?: "").put("addedAt", f.addedAt)
                )
            }
            payload.put("favorites", favArray)
            val guideArray = JSONArray()
            for (g in guideItems) {
                guideArray.put(
                    JSONObject().put("channelKey", g.channelKey).put("category", g.category)
                        .put("name", g.name).put("streamUrl", g.streamUrl)
                        .put("logoUrl", g.logoUrl ?: "").put("tvgId", g.tvgId ?: "")
                        .put("kind", g.kind).put("addedAt", g.addedAt)
                )
            }
            payload.put("guideItems", guideArray)
            val categoryArray = JSONArray()
            for (c in categories) categoryArray.put(c)
            payload.put("guideCategories", categoryArray)
            // An unparsable local list is sent as empty rather than aborting the push.
            payload.put("continueWatching", runCatching { JSONArray(continueWatching) }.getOrElse { JSONArray() })
            // The sync time and signature change only when the post succeeds, so a failed push
            // leaves them as they were. The signature is built from the same snapshots that were
            // sent, not from a fresh read.
            if (Http.postJson("https://sync-service.example/api/player/sync", payload.toString())) {
                settings.setSyncAt(now)
                lastSyncedSig = computeSig(favorites, guideItems, categories, continueWatching)
            }
        }
    }

    private suspend fun reportPlay(r: PlayBilling.Result): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().put("mac", deviceMac())
                .put("productId", r.productId).put("purchaseToken", r.token)
                .put("orderId", r.orderId)
            val request = Request.Builder()
                .url("https://sync-service.example/api/player/play-purchase")
                .method("POST", body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // Any HTTP response counts as success because the status is never checked. Only a
            // thrown exception becomes a failed Result. Closing the response releases the
            // connection.
            Http.client.newCall(request).execute().close()
        }
    }

    /**
     * The keys, including "pos" and "dur", must match the ones parseResume reads.
     */
    private fun serializeResume(list: List<Resume>): String {
        val array = JSONArray()
        for (r in list) {
            array.put(
                JSONObject().put("key", r.key).put("name", r.name).put("icon", r.icon)
                    .put("playUrl", r.playUrl).put("pos", r.positionMs).put("dur", r.durationMs)
            )
        }
        return array.toString()
    }

    /** Merges two continue-watching lists, first occurrence of each key wins, capped at 30. */
    internal fun unionContinueWatching(local: String, remote: String): String = runCatching {
        // Entries that are not objects or have a blank key are dropped. If either string is not a
        // JSON array, the whole merge falls back to local, or "[]" when local is blank.
        fun addFrom(seen: HashSet<String>, out: JSONArray, json: String) {
            // A blank string counts as an empty list rather than a parse error.
            val array = JSONArray(if (json.isBlank()) "[]" else json)
            for (i in 0 until array.length()) {
                val o = array.optJSONObject(i) ?: continue
                val key = o.optString("key")
                if (key.isNotBlank() && !seen.contains(key)) {
                    seen.add(key)
                    out.put(o)
                }
            }
        }
        val merged = JSONArray()
        val seen = HashSet<String>()
        // Local entries go in first, so on a duplicate key the local copy wins over the remote
        // one.
        addFrom(seen, merged, local)
        addFrom(seen, merged, remote)
        // Merge order decides what survives the cap. With 25 local and 10 new remote entries, all
        // 25 local and the first 5 remote are kept.
        if (merged.length() <= 30) {
            merged.toString()
        } else {
            val capped = JSONArray()
            for (i in 0 until 30) capped.put(merged.get(i))
            capped.toString()
        }
    }.getOrElse { if (local.isBlank()) "[]" else local }

    private suspend fun writeReminders(list: List<Reminder>) {
        val array = JSONArray()
        for (r in list) {
            array.put(
                JSONObject().put("channelKey", r.channelKey).put("streamUrl", r.streamUrl)
                    .put("name", r.name).put("logoUrl", r.logoUrl).put("title", r.title)
                    .put("startMs", r.startMs)
            )
        }
        settings.setReminders(array.toString())
    }

    /**
     * These keys must match the ones parseScheduledRecs reads.
     */
    internal suspend fun writeScheduledRecs(list: List<ScheduledRec>) {
        val array = JSONArray()
        for (rec in list) {
            array.put(
                JSONObject().put("channelKey", rec.channelKey).put("streamUrl", rec.streamUrl)
                    .put("name", rec.name).put("title", rec.title).put("startMs", rec.startMs)
                    .put("durationMs", rec.durationMs)
            )
        }
        settings.setScheduledRecs(array.toString())
    }

    /** True until the parental lock has been lifted this session. */
    fun adultLocked(): Boolean = !_parentalUnlocked.value

    /** Adult content is visible when parental control is off or has been unlocked. */
    fun adultVisible(): Boolean = !parentalEnabled.value || _parentalUnlocked.value

    // ---- playlists ----
    fun addRemotePlaylist(name: String, url: String, location: String, onDone: (Boolean) -> Unit) = viewModelScope.launch {
        val res = repo.addRemotePlaylist(name.trim(), url.trim(), location.trim())
        when (res) {
            is PlaylistRepository.LoadResult.Ok -> {
                // The new playlist is selected before onDone runs, so the callback sees it.
                _selectedPlaylistId.value = res.playlistId
                _messages.send("Playlist added successfully.")
                refreshAnnouncement()
                onDone(true)
            }
            is PlaylistRepository.LoadResult.Error -> {
                _messages.send(res.message)
                onDone(false)
            }
        }
    }

    // ----- Xtream-Codes accounts (server + credentials), added as an M3U playlist URL -----
    fun addXtream(name: String, server: String, user: String, pass: String, location: String, onDone: (Boolean) -> Unit) {
        var base = server.trim().trimEnd('/')
        if (base.isNotBlank() && !base.startsWith("http://") && !base.startsWith("https://")) base = "http://$base"
        // Each query value is URL-encoded, so an '&', '=' or space in the user, password or server
        // cannot break the query string.
        val url = "https://player-service.example/api/player/get.php?username=${URLEncoder.encode(user.trim(), "UTF-8")}&password=${URLEncoder.encode(pass.trim(), "UTF-8")}&base=${URLEncoder.encode(base, "UTF-8")}&mac=${URLEncoder.encode(deviceMac(), "UTF-8")}&type=m3u_plus&output=ts"
        // A blank name falls back to "IPTV".
        addRemotePlaylist(name.ifBlank { "IPTV" }, url, location, onDone)
    }

    // ----- Guide: categories + named guide sources -----
    fun addGuideCategory(name: String) = viewModelScope.launch {
        GuideCategoryCreator(name, this@AppViewModel)(this)
    }
    fun addEpg(name: String, url: String) = viewModelScope.launch {
        // A failed guide refresh is swallowed, so the source stays added after the message is
        // sent.
        repo.addEpgSource(name.trim(), url.trim()); _messages.send("EPG added. Loading guide…"); runCatching { repo.refreshAllEpg() }
    }

    // ----- Custom guide groups -----
    fun addToCustomGuide(channel: ChannelEntity, category: String, displayName: String = "") = viewModelScope.launch {
        repo.addToGuide(channel, category, displayName)
        // The "My Channels" fallback only affects the message; the category is passed to the
        // repository untrimmed.
        _messages.send("Added to Custom → ${category.trim().ifBlank { "My Channels" }}")
    }
    // Catalog movie → Custom guide, stored as a movie entry.
    fun addMovieToCustomGuide(movie: WelriNoCatalog.Movie, category: String) = viewModelScope.launch {
        repo.addMovieToGuide(movie.id, movie.name, movie.playUrl, movie.icon.takeIf { it.isNotBlank() }, category)
        _messages.send("Added to Custom → ${category.trim().ifBlank { "My Movies" }}")
    }
    // Playlist channel → Custom guide, stored as a movie entry.
    fun addVodToCustomGuide(channel: ChannelEntity, category: String) = viewModelScope.launch {
        repo.addMovieToGuide(channel.channelKey, channel.name, channel.streamUrl, channel.logoUrl?.takeIf { it.isNotBlank() }, category)
        _messages.send("Added to Custom → ${category.trim().ifBlank { "My Movies" }}")
    }

    /** Adds a reminder for a programme on a channel; one with the same stream and start time is not added twice. */
    fun addReminder(ch: ChannelEntity, title: String, startMs: Long) = viewModelScope.launch {
        // Reads the stored value rather than reminders.value, which holds an empty list until the first
        // emission arrives.
        val list = parseReminders(settings.reminders.first()).toMutableList()
        // Duplicates are matched on stream URL and start time only, not on channel key or title.
        if (list.any { it.streamUrl == ch.streamUrl && it.startMs == startMs }) return@launch
        list.add(Reminder(ch.channelKey, ch.streamUrl, ch.name, ch.logoUrl.orEmpty(), title, startMs))
        writeReminders(list)
        // trySend does not suspend; if the buffer is full, this message is dropped.
        _messages.trySend("Reminder set — we'll let you know when it starts.")
    }

    // Starts a signup through AccessGuard with the trimmed contact details and reports
    // the returned pair to onResult.
    fun byoSignupStart(
        name: String,
        phone: String,
        email: String,
        plan: String,
        onResult: (String?, String?) -> Unit
    ): Job {
        return viewModelScope.launch {
            val (first, second) = AccessGuard.start(deviceMac(), name.trim(), phone.trim(), email.trim(), plan)
            onResult(first, second)
        }
    }

    // Checks whether this MAC is assigned to a service. onResult(activated, unassigned).
    fun checkActivation(
        mac: String,
        onResult: (activated: Boolean, unassigned: Boolean) -> Unit
    ): Job {
        return viewModelScope.launch {
            when (val result = repo.checkDeviceActivation(mac)) {
                is PlaylistRepository.LoginResult.Ok -> {
                    // A successful activation clears every block flag and the stored AccessGuard
                    // state, so an earlier block does not outlive the new assignment.
                    _selectedPlaylistId.value = result.playlistId
                    settings.setActivationMac(mac)
                    accessBlocked = false
                    _accessBlock.value = null
                    _serviceBlocked.value = null
                    AccessGuard.clear(getApplication<Application>())
                    val lastPrimaryCreds = repo.lastPrimaryCreds
                    // Stored credentials are replaced only when the repository holds primary ones;
                    // otherwise the previous credentials stay in place.
                    if (lastPrimaryCreds != null) {
                        _creds.value = lastPrimaryCreds
                        settings.setStreamCreds(lastPrimaryCreds.first, lastPrimaryCreds.second)
                    }
                    // A blank expiry leaves the stored expiry unchanged instead of overwriting it
                    // with an empty value.
                    if (result.expiresAt.isNotBlank()) {
                        settings.setLastExp(result.expiresAt)
                    }
                    _messages.send("Activated! Welcome to ${result.serviceName}.")
                    refreshAnnouncement()
                    // Referral reporting is best-effort; failures are ignored.
                    runCatching { ReferralTracker.report(settings, null, mac) }
                    onResult(true, false)
                }
                is PlaylistRepository.LoginResult.Error -> {
                    // NOT_ASSIGNED posts no message and is reported as unassigned; every other
                    // error message is sent to _messages and reported as a plain failure.
                    if (result.message == "NOT_ASSIGNED") {
                        onResult(false, true)
                        return@launch
                    }
                    _messages.send(result.message)
                    onResult(false, false)
                }
            }
        }
    }

    // ── Scheduled recordings ──────────────────────────────────────────────────
    fun cancelScheduledRec(streamUrl: String, startMs: Long): Job {
        return viewModelScope.launch {
            val current = parseScheduledRecs(settings.scheduledRecs.first())
            // Every entry matching both URL and start time is removed; with no match the list is
            // written back unchanged.
            writeScheduledRecs(current.filterNot { it.streamUrl == streamUrl && it.startMs == startMs })
        }
    }

    // ── Hidden categories per scope ───────────────────────────────────────────
    suspend fun catHiddenOnce(scope: String): List<String> = repo.hiddenCategoryNamesOnce(scope)

    suspend fun catSectionCategories(section: String): List<WelriNoCatalog.Cat> {
        // Without credentials the catalog is not queried. Any section other than "movies" or
        // "series" also yields an empty list.
        val c = creds.value ?: return emptyList()
        val (u, p) = c
        return when (section) {
            "movies" -> WelriNoCatalog.vodCategories(u, p, catalogBase.value)
            "series" -> WelriNoCatalog.seriesCategories(u, p, catalogBase.value)
            else -> emptyList()
        }
    }

    fun catSave(scope: String, names: List<String>, onDone: () -> Unit): Job {
        return viewModelScope.launch {
            repo.setHiddenCategories(scope, names)
            // onDone runs only after the hidden categories have been stored.
            onDone()
        }
    }

    // ── Catch-up availability ─────────────────────────────────────────────────
    fun catchupDaysFor(ch: ChannelEntity): Int {
        // A channel without a stream id, or with an id absent from the map, reports 0 days.
        val id = streamIdOf(ch) ?: return 0
        return _catchup.value[id] ?: 0
    }

    /**
     * A stream id mapped to 0 days still counts as having catch-up here, while catchupDaysFor
     * returns 0 for it.
     */
    fun channelHasCatchup(ch: ChannelEntity): Boolean = streamIdOf(ch)?.let { it in _catchup.value } ?: false

    // ── Licence re-check ──────────────────────────────────────────────────────
    fun checkAppLicense(): Job {
        return viewModelScope.launch {
            // _appLicensed stays null, meaning unknown, until this check returns.
            _appLicensed.value = AppLicense.check(deviceMac())
        }
    }

    fun dismissReminderDue() { _reminderDue.value = null }

    /** Title of the program currently airing on the channel, or null if none is known. */
    suspend fun currentProgramTitle(channelId: String?): String? =
        repo.currentProgram(channelId)?.title

    fun checkForUpdateNow(onResult: (Boolean) -> Unit) = viewModelScope.launch {
        val v = UpdateManager.checkForUpdate()
        // A null result also clears any update found earlier.
        _update.value = v
        val found = v != null
        // A counter rather than a flag, so every found update emits a new value even when the same
        // version is found again.
        if (found) _showUpdatePulse.value = _showUpdatePulse.value + 1
        onResult(found)
    }

    fun clearEpg() = viewModelScope.launch {
        repo.clearEpgPrograms()
        _messages.send("Guide data cleared.")
    }
    fun deleteEpg(id: Long) = viewModelScope.launch { repo.deleteEpgSource(id) }
    fun deletePlaylist(id: Long) = viewModelScope.launch {
        repo.deletePlaylist(id)
        if (_selectedPlaylistId.value == id) {
            // If the deleted playlist was selected, selection moves to the first other playlist,
            // or to -1 when none is left. The id filter skips the deleted row in case the list has
            // not refreshed yet.
            _selectedPlaylistId.value = playlists.value.firstOrNull { it.id != id }?.id ?: -1L
        }
    }

    /**
     * For example, movie id 42 gives "vod:42".
     */
    fun downloadIdFor(movie: WelriNoCatalog.Movie): String = "vod:${movie.id}"

    // ── VOD · Continue watching (resume) ────────────────────
    fun clearResume(playUrl: String) {
        // The in-memory list changes first, then the whole remaining list is saved. With no
        // matching key the list is unchanged but still written.
        val updated = _continueWatching.value.filterNot { it.key == playUrl }
        _continueWatching.value = updated
        viewModelScope.launch { settings.setContinueWatching(serializeResume(updated)) }
    }

    // ── Device helpers ───────────────────────────────────────
    suspend fun deviceAliases() =
        lineupRepo.deviceAliases()
    fun deviceKey(): String = DeviceId.deviceKey(getApplication<Application>())
    fun deviceMac(): String = DeviceId.mac(getApplication<Application>())
    fun dismissAnnouncement() = viewModelScope.launch {
        // The notice id is read and saved as dismissed before the value is cleared.
        _announcement.value?.let { settings.dismissNotice(it.id) }
        _announcement.value = null
    }
    fun copyChannel(channel: ChannelEntity) = viewModelScope.launch {
        // A new copy replaces any earlier one until it is pasted.
        _copied.value = channel
        _messages.send("Copied \"${channel.name}\" — open Custom, a folder, then Paste")
    }

    fun clearRecents() = viewModelScope.launch {
        repo.clearRecents()
        _messages.send("Recently watched cleared.")
    }

    fun clearSearchHistory() = viewModelScope.launch { settings.setSearchHistory("") }

    fun featureOn(flag: String): Boolean = _config.value.enabled(flag)

    fun downloadMovie(movie: WelriNoCatalog.Movie) {
        if (movie.playUrl.isBlank()) {
            viewModelScope.launch { _messages.send("This movie can't be downloaded.") }
            return
        }
        ensureDownloads()
        viewModelScope.launch(Dispatchers.IO) {
            _messages.send(DownloadTracker.enqueueMovie(getApplication(), movie))
        }
    }

    fun ensureCatchup() {
        if (catchupLoaded) return
        val c = _creds.value ?: return
        catchupLoaded = true
        viewModelScope.launch(Dispatchers.IO) {
            val enc = { s: String -> URLEncoder.encode(s, "UTF-8") }
            val base = catalogBase.value
            val baseParam = if (!base.isBlank()) "&base=" + enc(base) else ""
            val user = enc(c.first)
            val pass = enc(c.second)
            val url = "https://player.example/api/player/catchup_channels?username=" + user + "&password=" + pass + baseParam
            val text = Http.getText(url)
            if (text is Http.TextResult.Ok) {
                try {
                    val archive = JSONObject(text.body).optJSONObject("archive") ?: return@launch
                    val days = HashMap<String, Int>()
                    val keys = archive.keys()
                    while (keys.hasNext()) {
                        val id = keys.next()
                        days[id] = archive.optInt(id, 1)
                    }
                    _catchup.value = days
                } catch (e: Throwable) {
                    catchupLoaded = false
                }
                return@launch
            }
            // Let the next call retry.
            catchupLoaded = false
        }
    }

    fun ensureDownloads() {
        DownloadTracker.ensure(getApplication())
    }

    /** Fetches the short EPG for channels whose guide data is missing or stale. */
    fun ensureGuideEpg(list: List<ChannelEntity>) {
        val now = System.currentTimeMillis()
        for (ch in list) {
            val key = repo.epgKey(ch)
            val progs = _guide.value[key]
            val airingNow = progs != null && progs.any { now >= it.startMs && now < it.stopMs }
            val last = guideFetchedAt[key] ?: 0L
            // Refetch after 15 min when a programme is airing now, otherwise after 2 min.
            if (now - last >= (if (airingNow) 900_000L else 120_000L) && guideInFlight.add(key)) {
                guideFetchedAt[key] = now
                viewModelScope.launch {
                    try {
                        epgGate.withPermit {
                            val fetched = runCatching { repo.shortEpgFor(ch) }.getOrDefault(emptyList())
                            if (fetched.isNotEmpty()) {
                                val next = LinkedHashMap(_guide.value)
                                next[key] = fetched
                                // Keep at most 400 channels, dropping the oldest entries first.
                                while (next.size > 400) {
                                    val oldest = next.keys.iterator().next()
                                    next.remove(oldest)
                                    guideFetchedAt.remove(oldest)
                                }
                                _guide.value = next
                            }
                        }
                    } finally {
                        guideInFlight.remove(key)
                    }
                }
            }
        }
    }

    fun epgKey(ch: ChannelEntity): String = repo.epgKey(ch)

    suspend fun fetchAlts(streamUrl: String) = withContext(Dispatchers.IO) {
        WelriNoCatalog.fetchAlts(streamUrl)
    }

    fun forgetAlias(aliasKey: String): Job = viewModelScope.launch {
        lineupRepo.removeAlias(aliasKey)
    }

    /** True if a reminder exists for this stream at this start time. */
    fun hasReminder(streamUrl: String, startMs: Long): Boolean =
        reminders.value.any { it.streamUrl == streamUrl && it.startMs == startMs }

    /** True if a recording is scheduled for this stream at this start time. */
    fun hasScheduledRec(streamUrl: String, startMs: Long): Boolean =
        scheduledRecs.value.any { it.streamUrl == streamUrl && it.startMs == startMs }

    fun hideChannel(ch: ChannelEntity): Job = viewModelScope.launch {
        repo.hideChannel(ch)
    }

    fun importLocalPlaylist(name: String, uri: Uri, location: String, onDone: (Boolean) -> Unit): Job =
        viewModelScope.launch {
            when (val result = repo.importLocalPlaylist(name.trim(), uri, location.trim())) {
                is PlaylistRepository.LoadResult.Ok -> {
                    // The new playlist becomes the selection before the UI is told the import is
                    // done.
                    _selectedPlaylistId.value = result.playlistId
                    // The message is queued before onDone, so the UI can react to completion after
                    // the message already exists.
                    _messages.send("Playlist added successfully.")
                    onDone(true)
                }
                is PlaylistRepository.LoadResult.Error -> {
                    _messages.send("Nimbus could not read this playlist. Check the address or file and try again.")
                    onDone(false)
                }
            }
        }

    fun loginWelriNo(username: String, password: String, onDone: (Boolean) -> Unit): Job =
        viewModelScope.launch {
            when (val result = repo.loginWelriNo(username, password)) {
                is PlaylistRepository.LoginResult.Ok -> {
                    _selectedPlaylistId.value = result.playlistId
                    // Credentials are kept trimmed both here and in settings.
                    _creds.value = username.trim() to password.trim()
                    settings.setStreamCreds(username.trim(), password.trim())
                    // A blank expiry is not saved, so any previously saved value is kept.
                    if (result.expiresAt.isNotBlank()) {
                        settings.setLastExp(result.expiresAt)
                    }
                    // With a blank expiry the suffix is dropped, e.g. "Welcome to S! 120 channels"
                    // rather than a trailing " · expires ".
                    val expires = if (result.expiresAt.isNotBlank()) " \u00b7 expires " + result.expiresAt else ""
                    _messages.send("Welcome to " + result.serviceName + "! " + result.channelCount + " channels" + expires)
                    // Runs only after a successful login.
                    refreshAnnouncement()
                    // Referral reporting must never fail the login.
                    runCatching {
                        ReferralTracker.report(settings, username.trim(), null)
                    }
                    onDone(true)
                }
                is PlaylistRepository.LoginResult.Error -> {
                    _messages.send(result.message)
                    onDone(false)
                }
            }
        }

    /** Stores the ids of all current Coming Up posts (comma-joined) as seen and clears the "new" flag. */
    fun markComingUpSeen(): Job = viewModelScope.launch {
        // Only the posts present at this moment are marked. Later arrivals can set the flag again.
        settings.setComingUpSeen(_comingUp.value.joinToString(",") { it.id })
        _comingUpHasNew.value = false
    }

    /**
     * These suspend helpers run in the caller's scope, not viewModelScope.
     */
    suspend fun mgrCategories(playlistId: Long) = repo.categoriesFor(playlistId)

    suspend fun mgrChannels(playlistId: Long, category: String) = repo.channelsInCategory(playlistId, category)

    suspend fun mgrHiddenKeys() = repo.hiddenKeysOnce()

    suspend fun mgrPlaylists() = repo.managerPlaylists()

    fun mgrSave(toHide: List<ChannelEntity>, showKeys: List<String>, onDone: () -> Unit): Job =
        viewModelScope.launch {
            repo.applyVisibility(toHide, showKeys)
            // onDone is called only after visibility changes finish. If applyVisibility throws, it
            // is never called.
            onDone()
        }

    fun movePlaylist(id: Long, direction: Int): Job = viewModelScope.launch {
        repo.movePlaylist(id, direction)
    }

    /** Adds the channel to the custom guide under [category], then hides the original. */
    fun moveToCustomGuide(channel: ChannelEntity, category: String): Job = viewModelScope.launch {
        // Adding to the guide comes before hiding, so if adding throws, the coroutine stops and
        // the original channel stays visible.
        repo.addToGuide(channel, category, "")
        repo.hideChannel(channel)
        val trimmed = category.trim()
        // The category passed to the repository is untrimmed. The message shows the trimmed name,
        // or "My Channels" when it is blank.
        _messages.send("Moved to " + (if (trimmed.isBlank()) "My Channels" else trimmed))
    }

    /** Fetches the movienet collection; empty without credentials. */
    suspend fun movieNetTitles(): WelriNoCatalog.Collection {
        // Without credentials, an empty collection comes back and no catalog call is made.
        val (u, p) = creds.value ?: return WelriNoCatalog.Collection(emptyList(), emptyList())
        return WelriNoCatalog.collection(u, p, "movienet", catalogBase.value, true)
    }

    /** Reads the stored parental PIN. */
    suspend fun parentalPin(): String? = settings.parentalPin.first()

    /** Paste the copied channel into a category. */
    fun pasteInto(category: String) = viewModelScope.launch {
        // With nothing copied, only a message is sent and the guide is left untouched.
        val ch = _copied.value ?: run {
            _messages.send("Nothing copied yet"); return@launch
        }
        repo.addToGuide(ch, category, "")
        // The category goes to addToGuide as given, while a blank one is reported as My Channels.
        _messages.send("Pasted into ${category.trim().ifBlank { "My Channels" }}")
    }

    fun play(channels: List<ChannelEntity>, index: Int) {
        // An empty list is ignored because coerceIn(0, -1) would throw.
        if (channels.isEmpty()) return
        // An out-of-range index is clamped: index 5 with 3 channels plays index 2, and -1 plays
        // index 0.
        _play.value = PlayRequest(channels, index.coerceIn(0, channels.lastIndex))
    }

    /** One channel within the channel list, so it zaps on from there; a channel not in it plays on its own. */
    fun play(ch: ChannelEntity) = channels.value.let { list -> if (ch in list) play(list, list.indexOf(ch)) else play(listOf(ch), 0) }

    /** Plays a past programme of a channel through the timeshift API. */
    fun playCatchup(
        ch: ChannelEntity, startClock: Int, duration: Int, title: String
    ) {
        val id = streamIdOf(ch) ?: return
        val (u, p) = _creds.value ?: return
        val base = catalogBase.value
        // The base parameter is added only when a base is set, and every user value is passed
        // through urlEnc.
        val baseParam = if (base.isBlank()) "" else "&base=${base.urlEnc()}"
        val url = "https://streamhub.example/api/player/timeshift" +
                "?username=${u.urlEnc()}&password=${p.urlEnc()}$baseParam" +
                "&stream=$id&back=$startClock&duration=$duration"
        // The key joins the stream id and the start clock, so two programmes of the same channel
        // never share a key.
        val item = ChannelEntity(
            playlistId = -1L,
            channelKey = "catchup:$id:$startClock", name = title,
            streamUrl = url, logoUrl = ch.logoUrl
        )
        _play.value = PlayRequest(listOf(item), 0, vod = true, resumeEligibility = listOf(false))
    }

    private fun String.urlEnc(): String = URLEncoder.encode(this, "UTF-8")

    /** A custom guide entry, played. */
    fun playCustomItem(entity: CustomGuideEntity) {
        if (entity.streamUrl.isBlank()) return
        val ch = ChannelEntity(
            playlistId = -1L,
            channelKey = entity.channelKey, name = entity.name,
            streamUrl = entity.streamUrl, logoUrl = entity.logoUrl
        )
        // Only a bookmarked movie is remembered for resume.
        _play.value = if (entity.kind == "movie") PlayRequest(
            listOf(ch), 0, vod = true, resumeEligibility = listOf(true)
        ) else PlayRequest(listOf(ch), 0)
    }

    /** Plays a URL directly; the hash of the URL is its channel key. */
    fun playDirect(url: String, title: String) {
        // Equal URL strings give equal keys.
        val ch = ChannelEntity(
            playlistId = -1L,
            channelKey = "direct:${url.hashCode()}", name = title,
            streamUrl = url.trim()
        )
        _play.value = PlayRequest(
            listOf(ch), 0, vod = true, resumeEligibility = listOf(false)
        )
    }

    /** A downloaded title, played locally. */
    fun playDownload(item: DownloadTracker.Item) {
        val ch = ChannelEntity(
            playlistId = -1L,
            channelKey = "dl:${item.id}", name = item.title,
            streamUrl = item.uri, logoUrl = item.poster.ifBlank { null }
        )
        _play.value = PlayRequest(
            // A download is remembered and resumable.
            listOf(ch), 0, vod = true, resumeEligibility = listOf(true)
        )
    }

    /** A series' episodes: taps play in order, and the list is kept as a
     *  queue for the resume shelf. */
    fun playEpisodes(
        eps: List<WelriNoCatalog.Episode>, index: Int, categoryName: String = ""
    ) {
        // An empty list returns early so that lastIndex (-1) never reaches coerceIn.
        if (eps.isEmpty()) return
        val items = eps.map { e ->
            ChannelEntity(
                playlistId = -1L,
                channelKey = "ep:${e.id}", name = e.title, streamUrl = e.playUrl
            )
        }
        // Each episode has one flag at the same position as its item, so flags[i] governs
        // items[i].
        val flags = eps.map { ContentSafety.canRemember(categoryName, it.title) }
        _play.value = PlayRequest(
            items, index.coerceIn(0, items.lastIndex),
            vod = true, series = true, resumeEligibility = flags
        )
        // Queues that matchesEpisodes pairs with these items are dropped first, and then this list
        // goes to the front. Past 8 queues, the oldest fall off the end, so the list stays newest
        // first.
        seriesQueues.removeAll { matchesEpisodes(items, it) }
        seriesQueues.add(0, items to flags)
        while (seriesQueues.size > 8) seriesQueues.removeAt(seriesQueues.lastIndex)
    }

    /** True when [queue] holds the same episodes, by channel key, in the same order. */
    private fun matchesEpisodes(items: List<ChannelEntity>, queue: Pair<List<ChannelEntity>, List<Boolean>>): Boolean =
        queue.first.map { it.channelKey } == items.map { it.channelKey }

    /** A videos row of movies: taps play straight through the row. */
    fun playMovies(
        movies: List<WelriNoCatalog.Movie>, index: Int, categoryName: String = ""
    ) {
        // An empty row returns early for the same coerceIn reason.
        if (movies.isEmpty()) return
        val items = movies.map { m ->
            ChannelEntity(
                playlistId = -1L,
                channelKey = "vod:${m.id}", name = m.name, streamUrl = m.playUrl,
                logoUrl = m.icon.ifBlank { null }
            )
        }
        // Each flag lines up with its movie in items.
        val flags = movies.map { ContentSafety.canRemember(categoryName, it.name) }
        _play.value = PlayRequest(
            items, index.coerceIn(0, items.lastIndex),
            vod = true, resumeEligibility = flags
        )
    }

    /** Google Play Billing: buy a plan, then register the purchase. */
    /**
     * onDone gets null on success, otherwise the failure message from billing.
     */
    fun playPurchase(activity: Activity, plan: String, onDone: (String?) -> Unit) {
        viewModelScope.launch {
            PlayBilling.purchase(activity, plan) { result ->
                viewModelScope.launch {
                    if (!result.ok) {
                        // An already owned plan is restored instead of reported as an error
                        if (result.message == "ALREADY_OWNED") playRestore(onDone) else onDone(result.message)
                        return@launch
                    }
                    // The purchase is reported before the device sync, and onDone runs only after both
                    // calls return.
                    reportPlay(result)
                    doSyncDevice()
                    onDone(null)
                }
            }
        }
    }

    fun playRecording(path: String, name: String) {
        // The key comes from the path's hash, and the file is played through its file URI.
        val ch = ChannelEntity(
            playlistId = -1L,
            channelKey = "rec:${path.hashCode()}", name = name,
            streamUrl = Uri.fromFile(File(path)).toString()
        )
        _play.value = PlayRequest(listOf(ch), 0, vod = true, resumeEligibility = listOf(false))
    }

    /** Tapping a fired reminder tunes in, like any guide tap. */
    fun playReminder(r: Reminder) {
        val ch = ChannelEntity(
            playlistId = -1L,
            channelKey = r.channelKey, name = r.name,
            streamUrl = r.streamUrl, logoUrl = r.logoUrl
        )
        // The channel is recorded as recent before the play request is raised.
        recordRecent(ch)
        play(listOf(ch), 0)
        // The reminder is cleared once it has been acted on.
        _reminderDue.value = null
    }

    /** Restores an owned Google Play purchase, registers it and syncs the device. */
    fun playRestore(onDone: (err: String?) -> Unit) = viewModelScope.launch {
        // When no purchase is owned, onDone gets the error and neither the report nor the sync
        // runs.
        val result = PlayBilling.owned(getApplication())
            ?: return@launch onDone("No StreamHub purchase found on this Google account.")
        reportPlay(result)
        doSyncDevice()
        // onDone(null) is reached only after the purchase is reported and the device is synced.
        onDone(null)
    }

    /** Resume shelf: plays an entry again, inside its series queue when one
     *  holds it; fromStart starts it at zero. */
    fun playResume(r: Resume, fromStart: Boolean = false) {
        // The queues are newest first, so the most recently played series that holds this URL
        // wins.
        val series = seriesQueues.firstOrNull { (items, _) ->
            items.any { it.streamUrl == r.playUrl }
        }
        if (series != null) {
            val (items, flags) = series
            // This can never be -1, because the series was chosen for holding this URL.
            val i = items.indexOfFirst { it.streamUrl == r.playUrl }
            // A null startAtMs leaves the position to the resume flags, and 0L forces a start from
            // the beginning.
            _play.value = PlayRequest(
                items, i, vod = true, series = true,
                resumeEligibility = flags, startAtMs = if (fromStart) 0L else null
            )
        } else {
            val item = ChannelEntity(
                playlistId = -1L,
                channelKey = "vod:resume:${r.key.hashCode()}", name = r.name,
                streamUrl = r.playUrl, logoUrl = r.icon.ifBlank { null }
            )
            _play.value = PlayRequest(
                listOf(item), 0, vod = true, resumeEligibility = listOf(true),
                startAtMs = if (fromStart) 0L else null
            )
        }
    }

    suspend fun presentNetworkIds(): Set<String> = lineupRepo.presentNetworkIds()

    /** Publish the lineup order and hidden channels, then post the result as a message. */
    fun publishMasterLineup(order: List<String>, hidden: Set<String>) =
        viewModelScope.launch { _messages.send(lineupRepo.publish(order, hidden)) }

    fun recheckAccess() = viewModelScope.launch { doSyncDevice() }

    /** Start recording [ch]. Unrecordable formats or an active recording show a message instead. */
    fun recordNow(ch: ChannelEntity, durationMs: Long) {
        val ctx = getApplication<Application>()
        if (!RecordingManager.isRecordable(ch.streamUrl)) {
            _messages.trySend("This channel's format can't be recorded yet.")
            return
        }
        // Only one recording may run at a time; the current one must end before another starts.
        if (RecordingManager.current.value != null) {
            _messages.trySend("Already recording — stop it first.")
            return
        }
        RecordingManager.start(ctx, ch.streamUrl, ch.name, durationMs)
        _messages.trySend("Recording started.")
    }

    fun recordRecent(ch: ChannelEntity) = viewModelScope.launch {
        recordRecentChannel(ch)
    }

    /** Records a played channel into Recent, unless ContentSafety says it must not be remembered. */
    private suspend fun recordRecentChannel(ch: ChannelEntity) {
        if (!ContentSafety.canRemember(ch.groupTitle, ch.name)) return
        // Reads the current recent limit once and passes it to the repository.
        repo.recordRecent(ch, settings.recentLimit.first())
    }

    fun recordSearch(query: String) = viewModelScope.launch {
        recordSearchQuery(query)
    }

    /** Records a typed query into search history (dedup, newest first, cap 10). */
    private suspend fun recordSearchQuery(query: String) {
        val q = query.trim()
        if (q.length < 2) return
        // Case-insensitive removal of the same query moves a repeat to the front.
        val prev = settings.searchHistory.first()
            .split("\n").filter { it.isNotBlank() && !it.equals(q, true) }
        settings.setSearchHistory((listOf(q) + prev).take(10).joinToString("\n"))
    }

    fun refreshAllPlaylists() = viewModelScope.launch {
        // Both messages go out in order around the refresh. If the refresh throws, the second is
        // never sent.
        _messages.send("Updating all playlists…")
        repo.refreshAllPlaylists()
        _messages.send("All playlists updated.")
    }

    /**
     * Fetch the current announcement and update [announcement]. Also checks whether BYO info
     * should be requested, and on non-TV devices pushes a phone notification once per
     * announcement id.
     */
    fun refreshAnnouncement() = viewModelScope.launch {
        val lastExp = settings.lastExp.first()
        val streamUser = streamCreds()?.first
        val activationMac = settings.activationMac.first()
        // BYO info is only checked without an activation MAC and with a playlist or channels present.
        val skipByoCheck = (activationMac.isNotBlank() ||
            (_selectedPlaylistId.value <= 0L && channels.value.isEmpty()))
        // Once a request is stored, later refreshes skip the check. A failed or null check leaves
        // it unset, so the next refresh retries.
        if (_byoInfoNeeded.value == null && !skipByoCheck) {
            val request = runCatching {
                ByoInfo.check(streamUser, deviceMac())
            }.getOrNull()
            if (request != null) {
                _byoInfoNeeded.value = request
            }
        }
        val notice = AnnouncementManager.fetch(
            lastExp.takeIf { it.isNotBlank() },
            streamUser,
            activationMac.takeIf { it.isNotBlank() }
        )
        // A null notice clears any announcement already shown.
        if (notice == null) { _announcement.value = null; return@launch }
        // Push the phone notification (non-TV only) once per id; notification failures are ignored.
        runCatching {
            val ctx = getApplication<Application>()
            if (!isTvDevice(ctx)) {
                val lastId = settings.notifiedNoticeId.first()
                if (notice.id != lastId) {
                    PhoneNotifier.notify(ctx, notice)
                    // Stored only after notify returns, so if notify throws, the id stays
                    // unrecorded and the next refresh tries again.
                    settings.setNotifiedNoticeId(notice.id)
                }
            }
        }
        val dismissed = settings.dismissedNoticeId.first()
        // Urgent notices are not dismissable — always shown.
        _announcement.value = when {
            notice.severity == "urgent" -> notice
            notice.id != dismissed -> notice
            else -> null
        }
    }

    /**
     * Refresh [comingUp] and recompute the unread flag by comparing post ids with the seen ids
     * stored in settings.
     *
     * Uses the stream user of the current credentials if set, else the stored stream user.
     */
    fun refreshComingUp() = viewModelScope.launch {
        val viewerId = _creds.value?.first ?: settings.streamUser.first()
        val posts = WelriNoCatalog.comingUp(viewerId)
        _comingUp.value = posts
        val seen = settings.comingUpSeen.first()
        // Seen ids are stored as one comma-separated string; blanks are dropped, so "a,,b" gives
        // {a, b}. With posts [a, c], c is unseen and the flag becomes true; an empty post list
        // always gives false.
        val ids = seen.split(",").filter { it.isNotBlank() }.toSet()
        _comingUpHasNew.value = posts.any { it.id !in ids }
    }

    /** Fetches the remote config; a parsable result is published and persisted. */
    fun refreshConfig() = viewModelScope.launch {
        val raw = RemoteConfigManager.fetchRaw()
        val config = RemoteConfigManager.parse(raw)
        if (config != null) {
            _config.value = config
            // The non-null assertion relies on parse returning null whenever raw is null. The
            // fetched text itself is what gets stored.
            settings.setRemoteConfig(raw!!)
        }
    }

    /** Refreshes every EPG source; a failure counts as nothing updated. */
    fun refreshEpg() = viewModelScope.launch {
        _messages.send("Updating guide\u2026")
        val updated = runCatching { repo.refreshAllEpg() }.getOrDefault(false)
        _messages.send(if (updated) "Guide updated." else "No EPG sources to update.")
    }

    fun refreshLineup() = viewModelScope.launch {
        // A false result sends no message, so a failed or unchanged fetch is silent.
        if (lineupRepo.fetchRemote()) {
            _messages.send("Channel lineup updated.")
        }
    }

    /** Fire-and-forget M3U refresh, reporting the result through [_messages]. */
    fun refreshPlaylist(id: Long) = viewModelScope.launch {
        when (val result = repo.refreshPlaylist(id)) {
            is PlaylistRepository.LoadResult.Ok ->
                _messages.send("Playlist refreshed (${result.channelCount} channels).")
            is PlaylistRepository.LoadResult.Error -> _messages.send(result.message)
        }
    }

    fun refreshRecordings() {
        RecordingManager.refresh(getApplication<Application>())
    }

    fun relockAdult() {
        _parentalUnlocked.value = false
    }

    fun rememberLiveIndex(i: Int) = viewModelScope.launch { settings.setLastLiveIndex(i) }

    fun removeDownload(id: String) {
        DownloadService.sendRemoveDownload(
            getApplication<Application>(), WelriNoDownloadService::class.java, id, true,
        )
        ensureDownloads()
    }

    fun removeFromCustomGuide(key: String) = viewModelScope.launch { repo.removeFromGuide(key) }

    fun removeGuideCategory(cat: String) = viewModelScope.launch { repo.removeGuideCategory(cat) }

    /** Drops every stored reminder for this stream and start time. */
    fun removeReminder(streamUrl: String, startMs: Long) = viewModelScope.launch {
        // Reads the stored value directly instead of reminders.value, which may still be its empty
        // initial list; writing back from that would erase every reminder.
        val remaining = parseReminders(settings.reminders.first())
            .filterNot { it.streamUrl == streamUrl && it.startMs == startMs }
        writeReminders(remaining)
    }

    fun renameChannel(channel: ChannelEntity, newName: String) = viewModelScope.launch {
        repo.setChannelName(channel.channelKey, newName)
    }

    /** Health check-in with the current guide name, channel count and last playback state.
     *  Failures are ignored. */
    fun reportHealth(event: String, lastError: String?, lastPlayOk: Boolean): Job = viewModelScope.launch {
        val guideName = playlists.value.firstOrNull { it.id == _selectedPlaylistId.value }?.name
            ?: playlists.value.firstOrNull()?.name ?: ""
        runCatching {
            HealthReporter.checkin(settings, channels.value.size, guideName, event, lastError, lastPlayOk)
        }
    }

    /** Reports the parental state off the main thread. Parental control counts as on if a
     *  4-digit PIN is set or the toggle is on. No-op without a stream user or activation MAC. */
    fun reportParental(): Job = viewModelScope.launch {
        val user = settings.streamUser.first()
        val mac = settings.activationMac.first()
        if (user.isBlank() && mac.isBlank()) return@launch
        val pin = settings.parentalPin.first()
        val on = pin.length == 4 || settings.parentalEnabled.first()
        withContext(Dispatchers.IO) {
            runCatching { HealthReporter.reportParental(user, mac, on) }
        }
    }

    fun renameGuideCategory(oldCat: String, newCat: String): Job = viewModelScope.launch {
        repo.renameGuideCategory(oldCat, newCat)
    }

    /** In-app problem report; passes whether it was sent to [onDone]. Off the main thread. */
    fun reportProblem(note: String, onDone: (Boolean) -> Unit): Job = viewModelScope.launch {
        val mac = settings.activationMac.first()
        val ok = withContext(Dispatchers.IO) {
            runCatching { HealthReporter.reportProblem(mac, note) }.getOrDefault(false)
        }
        onDone(ok)
    }

    fun rerecognize(): Job = viewModelScope.launch {
        val n = lineupRepo.recognizeAll()
        _messages.send("Re-checked channels: $n updated.")
    }

    /** Reset a channel's name back to automatic (drop the custom rename). */
    fun resetChannelName(channel: ChannelEntity): Job = viewModelScope.launch { repo.clearChannelName(channel.channelKey) }

    fun resetMasterLineup(): Job = viewModelScope.launch {
        lineupRepo.resetDeviceLineup()
        _messages.send("Lineup reset to the default order.")
    }

    // ---- Parental: reset ----
    // Wipe the PIN + kids mode (forgot-PIN recovery), lock again and report the new
    // parental state.
    fun resetParental(): Job = viewModelScope.launch {
        settings.setParentalPin("")
        settings.setKidsMode(false)
        _parentalUnlocked.value = false
        reportParental()
    }

    fun renamePlaylist(id: Long, name: String): Job = viewModelScope.launch {
        val clean = name.trim()
        if (clean.isBlank()) return@launch
        renamePlaylistAndNotify(clean, id)
    }

    private suspend fun renamePlaylistAndNotify(name: String, id: Long) {
        // Blank names return silently, with no rename and no message.
        if (name.isBlank()) return
        repo.renamePlaylist(id, name); _messages.send("Playlist renamed.")
    }

    fun resumePositionFor(playUrl: String): Long {
        return _continueWatching.value.find { it.key == playUrl }?.positionMs ?: 0L
    }

    /** Save this device's arrangement of the master lineup. */
    fun saveMasterLineup(order: List<String>, hidden: Set<String>) =
        viewModelScope.launch { lineupRepo.saveDeviceLineup(order, hidden) }

    /** Remember a sitting position for Continue watching. Skips <15s and
     *  finished-ish (<90s left); keeps the latest 30, newest first. */
    fun saveResume(playUrl: String, name: String, icon: String, posMs: Long, durMs: Long) {
        // Positions under 15 s return early without touching the list, so an existing entry for
        // this URL keeps its older position.
        if (playUrl.isBlank() || posMs < 15_000) return
        val cur = _continueWatching.value
        // Removes any earlier entry for the same URL, so each stream appears at most once and a
        // re-save moves it to the front.
        val others = cur.filterNot { it.key == playUrl }
        val next = others.toMutableList().apply {
            // Entries with durMs <= 0 have no known length and are always kept. Otherwise a stream
            // with under 90 s left is not re-added, and the filter above has already removed it.
            // Example: durMs 3_600_000, posMs 3_530_000 leaves 70 s, so the entry is dropped from
            // the list.
            if (durMs <= 0 || posMs < durMs - 90_000) add(0, Resume(playUrl, name, icon, playUrl, posMs, durMs))
        }.take(30)
        // In-memory state changes at once; persisting the same list happens in a coroutine
        // afterwards.
        _continueWatching.value = next
        viewModelScope.launch { settings.setContinueWatching(serializeResume(next)) }
    }

    /** Tell the backend this device's room. Blank values are ignored; failures are swallowed. */
    fun saveRoom(room: String) {
        if (room.isBlank()) return
        // execute() blocks, so the call runs on the IO dispatcher. runCatching discards any
        // network or JSON error.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val body = JSONObject().put("mac", deviceMac()).put("room", room).toString()
                Http.client.newCall(
                    Request.Builder().url("https://tvbackend.example/api/player/room")
                        .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                        .build()
                ).execute().close()
            }
        }
    }

    /** Ask for a recording of a programme on the given channel. */
    fun scheduleRecording(
        ch: ChannelEntity, title: String,
        programmeStart: Long, programmeStop: Long
    ) = viewModelScope.launch {
        scheduleRecordingEntry(ch, title, programmeStart, programmeStop - programmeStart)
    }

    /** Adds a scheduled recording (deduped by stream+start). */
    private suspend fun scheduleRecordingEntry(
        ch: ChannelEntity, title: String, startMs: Long, durationMs: Long,
    ) {
        // Unrecordable formats are rejected before stored schedules are read.
        if (!RecordingManager.isRecordable(ch.streamUrl)) {
            _messages.trySend("This channel's format can't be recorded yet."); return
        }
        val list = parseScheduledRecs(
            settings.scheduledRecs.first(),
        ).toMutableList()
        // Same stream and start counts as a duplicate; it returns silently, without the confirmation
        // message.
        if (list.any { it.streamUrl == ch.streamUrl && it.startMs == startMs }) return
        list += AppViewModel.ScheduledRec(ch.channelKey, ch.streamUrl, ch.name, title, startMs, durationMs)
        writeScheduledRecs(list)
        _messages.trySend("Recording scheduled.")
    }


    fun selectPlaylist(id: Long) { _selectedPlaylistId.value = id }
    fun setAspect(value: String) = viewModelScope.launch { settings.setAspect(value) }
    fun setBufferMode(value: String) = viewModelScope.launch { settings.setBufferMode(value) }
    fun setAccent(value: String) = viewModelScope.launch { settings.setAccent(value) }
    fun setClock24h(on: Boolean) = viewModelScope.launch { settings.setClock24h(on) }
    fun setClockStyle(s: ClockStyle) =
        viewModelScope.launch { settings.setClockStyle(s.encode()) }
    /** Stores the category order, one line per category. */
    fun setCategoryOrder(list: List<String>) =
        viewModelScope.launch { settings.setCategoryOrder(list.joinToString("\n")) }
    fun setAutoPreview(on: Boolean) = viewModelScope.launch { settings.setAutoPreview(on) }
    fun setAutoplayNext(on: Boolean) = viewModelScope.launch { settings.setAutoplayNext(on) }

    // -- Settings --
    fun setPlaybackSpeed(value: Float) = viewModelScope.launch { settings.setPlaybackSpeed(value) }
    fun setGuideDensity(value: String) = viewModelScope.launch { settings.setGuideDensity(value) }
    fun setGuideSort(value: String) = viewModelScope.launch { settings.setGuideSort(value) }
    fun setMasterLineup(on: Boolean) = viewModelScope.launch { settings.setMasterLineup(on) }
    fun setCombineAll(on: Boolean) = viewModelScope.launch { settings.setCombineAll(on) }
    fun setKidsMode(on: Boolean) = viewModelScope.launch { settings.setKidsMode(on) }
    fun setHomeSection(key: String, on: Boolean) = viewModelScope.launch {
        setHomeSectionFlag(key, on)
    }

    /** Persists one Home-section flag, preserving the others. */
    private suspend fun setHomeSectionFlag(key: String, on: Boolean) {
        // LinkedHashMap keeps existing keys in their order; a new key goes last.
        val map = LinkedHashMap(
            parseHomeSections(settings.homeSections.first()),
        )
        map[key] = on
        settings.setHomeSections(map.entries.joinToString(",") { "${it.key}=${if (it.value) "1" else "0"}" })
    }
    fun setMergeCategories(on: Boolean) = viewModelScope.launch { settings.setMergeCategories(on) }
    fun setParentalEnabled(on: Boolean) = viewModelScope.launch {
        settings.setParentalEnabled(on)
        // Any change to the parental switch locks again.
        _parentalUnlocked.value = false
        reportParental()
    }
    fun setParentalPin(pin: String) = viewModelScope.launch {
        settings.setParentalPin(pin); reportParental()
    }
    fun setOwnerKey(key: String) = viewModelScope.launch { settings.setOwnerKey(key) }

    // -- Playlist management --
    fun setPlaylistEnabled(id: Long, enabled: Boolean) = viewModelScope.launch {
        repo.setPlaylistEnabled(id, enabled)
        // Sent only after the repository call returns, so a throwing update posts no message.
        _messages.send(
            if (enabled) "Playlist turned on."
            else "Playlist turned off — its channels, movies and series won't show until you turn it back on."
        )
    }
    fun setPlaylistAutoRefresh(id: Long, mode: String) = viewModelScope.launch {
        repo.setAutoRefresh(id, mode)
    }

    fun startPanelRecoveryLoop() {
        // Later calls return here, so only one recovery loop runs. It ends when viewModelScope is
        // cancelled.
        if (panelRecoveryStarted) return
        panelRecoveryStarted = true
        viewModelScope.launch {
            while (true) {
                delay(2 * 60_000L)
                // The first check comes two minutes after start. While the panel is healthy, the
                // loop only sleeps.
                if (!PanelDirect.degraded.value) continue
                val stillDegraded = PanelDirect.degradedUsers()
                val gateways = playlists.value
                    .filter { !it.isLocalFile && PanelDirect.isGatewayUrl(it.source) }
                for (p in gateways) {
                    // Users are compared in lowercase. Playlists whose source gives no credentials
                    // are skipped.
                    val u = PanelDirect.credsOf(p.source)?.first?.lowercase() ?: continue
                    if (u !in stillDegraded) continue
                    // The check runs on the IO dispatcher so viewModelScope's main thread is not
                    // blocked.
                    val healthy = panelGatewayHealthy(PanelDirect, p)
                    // A failed refresh is swallowed so one playlist cannot end the loop.
                    if (healthy) runCatching { repo.refreshPlaylist(p.id) }
                }
                // Users not used by any of the gateway playlists above are no longer degraded.
                val activeUsers = gateways
                    .mapNotNull { PanelDirect.credsOf(it.source)?.first?.lowercase() }
                    .toSet()
                // Only users from the snapshot taken before the refreshes are cleared.
                stillDegraded.filter { it !in activeUsers }.forEach { PanelDirect.markDegraded(it, false) }
            }
        }
    }

    fun startDeviceSyncLoop() {
        if (deviceSyncLoopStarted) return
        deviceSyncLoopStarted = true
        viewModelScope.launch {
            doSyncDevice()
            // Sync once at start, then every two minutes.
            while (true) { delay(120_000L); doSyncDevice() }
        }
    }

    fun setStartOn(value: String) = viewModelScope.launch { settings.setStartOn(value) }
    fun setVideoQuality(value: Int) = viewModelScope.launch { settings.setVideoQuality(value) }

    /**
     * The saved recents are trimmed right away to match the new limit.
     */
    fun setRecentLimit(value: Int) =
        viewModelScope.launch { settings.setRecentLimit(value); repo.trimRecents(value) }

    fun setSmartNames(on: Boolean) = viewModelScope.launch { settings.setSmartNames(on) }

    fun setReferralCode(code: String) = viewModelScope.launch {
        setReferralCodeBody(this@AppViewModel, code)
    }

    fun startReminderLoop() {
        if (reminderLoopStarted) return
        reminderLoopStarted = true
        viewModelScope.launch {
            while (true) {
                // The delay comes first, so the first check happens 20s after the start.
                kotlinx.coroutines.delay(20_000)
                val now = System.currentTimeMillis()
                // --- reminders: due within 30s → signal the UI ---
                val rs = parseReminders(settings.reminders.first())
                if (rs.isNotEmpty()) {
                    // A reminder is due from 30s before its start until 10 min after it. With now
                    // = 1,000,000, any start between 400,000 and 1,030,000 counts.
                    val due = rs.filter { it.startMs <= now + 30_000 && it.startMs >= now - 600_000 }
                        .minByOrNull { it.startMs }
                    // Only one reminder is shown at a time. While one is pending, due entries stay
                    // stored and are dropped only once they are over 10 min old.
                    if (due != null && _reminderDue.value == null) {
                        _reminderDue.value = due  // 前台 UI 通知
                        // Removes by stream URL and start together, so exact duplicates go in one
                        // pass.
                        writeReminders(rs.filterNot { it.streamUrl == due.streamUrl && it.startMs == due.startMs })
                    } else {
                        val keep = rs.filter { it.startMs >= now - 600_000 }
                        if (keep.size != rs.size) writeReminders(keep)
                    }
                }
                // --- scheduled recordings: start reached → record now ---
                val srs = parseScheduledRecs(settings.scheduledRecs.first())
                if (srs.isNotEmpty()) {
                    // A recording fires once its start is reached and up to 5 min late; later
                    // entries are pruned below.
                    val due = srs.filter { it.startMs <= now && it.startMs >= now - 300_000 }
                        .minByOrNull { it.startMs }
                    if (due != null) {
                        // If a recording is already running, the entry stays and is retried every
                        // tick until it is 5 min stale.
                        if (com.welrino.player.player.RecordingManager.current.value == null) {  // 无进行中的录制才录
                            val ch = com.welrino.player.data.db.ChannelEntity(0L, -1L, due.channelKey, due.name, due.streamUrl, "")
                            recordNow(ch, due.durationMs)
                            writeScheduledRecs(srs.filterNot { it.streamUrl == due.streamUrl && it.startMs == due.startMs })
                        }
                        // 忙则本轮跳过（保持排程），下次再试
                    } else {
                        val keep = srs.filter { it.startMs >= now - 300_000 }
                        if (keep.size != srs.size) writeScheduledRecs(keep)
                    }
                }
            }
        }
    }

    fun startSync() {
        if (syncStarted) return; syncStarted = true
        // Only a new MAC restarts the pull: the pull's own settings writes make the store emit the same MAC again.
        viewModelScope.launch { settings.activationMac.distinctUntilChanged().collectLatest { mac ->
            pullIfNotBlank(mac) } }
        viewModelScope.launch {
            // combine waits for all four flows to emit once. Each later change restarts the push.
            syncSignatureFlow(favorites, customGuide, repo.observeUserCategories(), settings.continueWatchingJson)
                .collectLatest { sig -> pushSyncIfChanged(sig) }
        }
    }

    fun stopRecording() { com.welrino.player.player.RecordingManager.stop(getApplication()) }

    /** (username, password) parsed from the first channel's stream URL (cached). */
    fun streamCreds(): Pair<String, String>? {
        _creds.value?.let { return it }
        // Only a non-null result is cached; a failed parse is retried on the next call.
        return extractCreds(channels.value.firstOrNull()?.streamUrl)?.also { _creds.value = it }
    }

    // Captures the numeric stream id from a channel's stream URL
    fun streamIdOf(ch: ChannelEntity): String? = catchupIdRegex.find(ch.streamUrl)?.groupValues?.getOrNull(1)

    // --- BYO registration info ---

    /** Submit the BYO info form. Resolves to true on success. */
    fun submitByoInfo(name: String, phone: String, email: String, location: String, onDone: (Boolean) -> Unit): Job =
        viewModelScope.launch {
            val req = _byoInfoNeeded.value
            val user = streamCreds()?.first ?: req?.username ?: ""
            // A thrown error counts as failure, and the request stays pending.
            val ok = runCatching {
                ByoInfo.submit(req?.base.orEmpty(), user, name.trim(), phone.trim(), email.trim(),
                    ByoInfo.deviceLabel(), location.trim(), deviceMac())
            }.getOrDefault(false)
            if (ok) _byoInfoNeeded.value = null
            onDone(ok)
        }

    /** Runs a device sync in the view model scope. */
    fun syncDevice(): Job = viewModelScope.launch { doSyncDevice() }

    // Files a raw channel name under a network and confirms it with the network's display name.
    fun teachAlias(rawName: String, networkId: String): Job = viewModelScope.launch {
        lineupRepo.addAlias(rawName, networkId)
        // Falls back to the raw networkId when the directory has no entry for it.
        val displayName = directory.value.network(networkId)?.displayName ?: networkId
        _messages.send("Got it \u2014 that name is now filed under $displayName.")
    }

    fun toggleFavorite(ch: ChannelEntity): Job = viewModelScope.launch { repo.toggleFavorite(ch) }

    fun unhideAll(): Job = viewModelScope.launch { repo.unhideAll() }

    fun unhideChannel(key: String): Job = viewModelScope.launch { repo.unhideChannel(key) }

    fun unhideKeys(keys: List<String>): Job = viewModelScope.launch { repo.unhideKeys(keys) }

    fun unlockAdult() { _parentalUnlocked.value = true }

    suspend fun unmatchedCores() = lineupRepo.unmatchedCores()

    // Refreshes config, lineup, announcements, the app update check, the EPG and the
    // selected playlist. Lineup, EPG and playlist failures are ignored so the later
    // steps still run.
    fun updateEverything(): Job = viewModelScope.launch {
        refreshConfig()
        runCatching { lineupRepo.fetchRemote(force = true) }
        refreshAnnouncement()
        refreshComingUp()
        // This step is not wrapped in runCatching, so an exception here ends the job before the
        // EPG and playlist refresh and the final message.
        _update.value = UpdateManager.checkForUpdate()
        runCatching { repo.refreshAllEpg() }
        // Only refresh the playlist when one is actually selected.
        val id = _selectedPlaylistId.value
        if (id > 0) runCatching { repo.refreshPlaylist(id) }
        _messages.send("Tivora is up to date.")
    }

    // Reads the hidden series or movie id list once and parses it into a set.
    suspend fun vodHiddenOnce(kind: String?): Set<String> =
        parseHiddenIds((if (kind == "series") settings.hiddenSeriesIds else settings.hiddenMovieIds).first())

    fun vodSetHidden(scope: String, ids: Set<String>, onDone: () -> Unit): Job = viewModelScope.launch {
        val txt = ids.joinToString("\n")
        // Any scope other than "series" counts as movies; settings store the IDs joined by
        // newlines.
        if (scope == "series") { settings.setHiddenSeriesIds(txt); WelriNoCatalog.setHiddenSeriesIds(ids) }
        else { settings.setHiddenMovieIds(txt); WelriNoCatalog.setHiddenMovieIds(ids) }
        // Runs only after the hidden ids have been written.
        onDone()
    }

    /**
     * One play invocation: the channel list to play and the index to start at. [channels] is
     * required and fixed for the request.
     */
    data class PlayRequest(
        val channels: List<ChannelEntity>,
        val index: Int,
        val vod: Boolean = false,
        val series: Boolean = false,
        // Per-channel resume eligibility, one entry per channel in [channels]. Kept in the same
        // request so it always matches [channels]/[index].
        val resumeEligibility: List<Boolean> = emptyList(),
        // Start playback at this many ms, or null to start from 0.
        val startAtMs: Long? = null
    ) {
        /** Whether the channel at [position] can resume: only for a VOD request whose entry for
         *  that position is true. */
        fun canResume(position: Int): Boolean = vod && resumeEligibility.getOrNull(position) == true

    }

    /**
     * A recording planned for one channel stream. Both times are in ms, so a 30-minute recording
     * has durationMs 1,800,000.
     */
    data class ScheduledRec(
        val channelKey: String,
        val streamUrl: String,
        val name: String,
        val title: String,
        /** Scheduled start in ms. */
        val startMs: Long,
        /** Planned duration in ms. */
        val durationMs: Long
    )

    /**
     * A reminder for one programme start. Unlike ScheduledRec it has a logo URL and no duration,
     * and its startMs carries no unit comment of its own.
     */
    data class Reminder(
        val channelKey: String,
        val streamUrl: String,
        val name: String,
        val logoUrl: String,
        val title: String,
        val startMs: Long
    )

    /** A stream with a saved resume point. [positionMs]/[durationMs] travel with it. [playUrl] is
     * the URL to resume playback with; [key] is its storage identity. */
    data class Resume(
        val key: String,
        val name: String,
        val icon: String,
        val playUrl: String,
        val positionMs: Long,
        val durationMs: Long
    )

    // ----- TV guide (EpgGuideScreen) -----
    /** Stored guide rows of [ch] (imported XMLTV and fetched short EPG): the one airing now, then the next [limit]. */
    suspend fun storedGuide(ch: ChannelEntity, limit: Int = 12): List<EpgProgramEntity> =
        listOfNotNull(repo.currentProgram(repo.epgKey(ch))) + repo.upcoming(repo.epgKey(ch), limit)
}
