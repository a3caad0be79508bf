package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.WelriNoApp
import com.welrino.player.config.RemoteConfig
import com.welrino.player.config.RemoteConfigManager
import com.welrino.player.data.AppContainer
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.settings.SettingsStore
import com.welrino.player.update.UpdateManager
import com.welrino.player.util.HealthReporter
import com.welrino.player.util.Logx
import com.welrino.player.util.NowPlaying
import com.welrino.player.util.ReferralTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class AppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Throws ClassCastException unless the Application is a WelriNoApp.
     */
    private val container: AppContainer = (application as WelriNoApp).container
    private val repo = container.repository
    val settings: SettingsStore = container.settings
    val lineupRepo: LineupRepository = container.lineup

    /** One-shot messages for the UI. */
    private val _messages = Channel<String>(Channel.BUFFERED)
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
    private val _selectedPlaylistId = MutableStateFlow(-1L)
    val selectedPlaylistId: StateFlow<Long> = _selectedPlaylistId

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 s after the last collector leaves, so a
     * brief resubscription does not restart it.
     */
    val combineAll: StateFlow<Boolean> = settings.combineAll
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    val homeSections: StateFlow<Map<String, Boolean>> = settings.homeSections
        .map { it }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    val reminders: StateFlow<List<String>> = settings.reminders
        .map { it }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** When non-null, a reminder prompt is showing. */
    private val _reminderDue = MutableStateFlow<String?>(null)
    val reminderDue: StateFlow<String?> = _reminderDue

    /** Saved scheduled recordings. */
    val scheduledRecs: StateFlow<List<String>> = settings.scheduledRecs
        .map { it }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Saved user category order. */
    val categoryOrder: StateFlow<List<String>> = settings.categoryOrder
        .map { it }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** This device's referral code. */
    val referralCode: StateFlow<String> = settings.referralCode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /** Current remote configuration. */
    private val _config = MutableStateFlow(RemoteConfig())
    val config: StateFlow<RemoteConfig> = _config

    /** All channels for the active source — every playlist when "combine", else the
     *  selected one. */
    private val rawChannels: StateFlow<List<String>> = combine(selectedPlaylistId, settings.combineAll) { id, all -> id to all }
        .flatMapLatest { (id, all) -> if (all) repo.observeAllChannels() else repo.observeChannels(id) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** rawChannels with hidden and user-renamed channels applied. */
    private val baseChannels: StateFlow<List<String>> = combine(
        rawChannels, repo.observeHiddenKeys(), repo.observeChannelNames(),
        settings.smartNames, config,
    ) { list, hidden, names, _, _ -> emptyList() }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Master Active-Lineup switch (default on). */
    val masterLineupOn: StateFlow<Boolean> = settings.masterLineup
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** The recognized lineup. */
    val lineup: StateFlow<List<String>> = lineupRepo.lineup
    val directory: StateFlow<List<String>> = lineupRepo.directory

    /** Channels shown by default: base channels, narrowed to the recognized lineup
     *  when the master switch is on. */
    val channels: StateFlow<List<String>> = combine(
        baseChannels, lineup, settings.masterLineup,
    ) { base, lineupKeys, masterOn -> emptyList<String>() }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        // Track hidden movie/series ids.
        viewModelScope.launch { settings.hiddenMovieIds.collect { } }
        viewModelScope.launch { settings.hiddenSeriesIds.collect { } }
        viewModelScope.launch { config.collect { } }
        // Empty collectors keep their flows subscribed while the ViewModel lives, so
        // WhileSubscribed upstreams such as rawChannels never time out.
        viewModelScope.launch {
            combine(settings.combineAll, rawChannels) { all, list -> all to list }.collect { }
        }
    }

    /** User's custom guide. */
    val customGuide: StateFlow<List<String>> = repo.observeCustomGuide()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Guide channel keys. */
    val guideKeys: StateFlow<Set<String>> = repo.observeGuideKeys()
        .map { it }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    /** Unified Guide category list: user categories combined with guide categories. */
    val guideCategories: StateFlow<List<String>> = combine(
        repo.observeUserCategories(), repo.observeGuideCategories(),
    ) { _, _ -> emptyList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** The copied channel, if any. */
    private val _copied = MutableStateFlow<String?>(null)
    val copiedChannel: StateFlow<String?> = _copied.asStateFlow()

    /** Derived from the current channels. */
    private val catalogBase: StateFlow<String> = channels
        .map { _ -> "" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    // ── Library ───────────────────────────────────────────────────────────
    /** Favorite channels with hidden ones applied. */
    val favorites: StateFlow<List<String>> = combine(
        repo.observeFavorites(), repo.observeHiddenKeys(),
    ) { _, _ -> emptyList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val favoriteKeys: StateFlow<List<String>> = repo.observeFavoriteKeys()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Hidden channels. */
    val hidden: StateFlow<List<String>> = repo.observeHidden()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val hiddenKeys: StateFlow<List<String>> = repo.observeHiddenKeys()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Hidden movie / series category names. */
    val hiddenMovieCats: StateFlow<List<String>> = repo.hiddenCategoryNames("movies")
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val hiddenSeriesCats: StateFlow<List<String>> = repo.hiddenCategoryNames("series")
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Recently watched, hidden ones applied. */
    val recents: StateFlow<List<String>> = combine(
        repo.observeRecents(), repo.observeHiddenKeys(),
    ) { _, _ -> emptyList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Configured EPG sources. */
    val epgSources: StateFlow<List<String>> = repo.observeEpgSources()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /** Recent searches. */
    val searchHistory: StateFlow<List<String>> = settings.searchHistory
        .map { it }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Current announcement (null = none). */
    private val _announcement = MutableStateFlow<String?>(null)
    val announcement: StateFlow<String?> = _announcement

    private val _byoInfoNeeded = MutableStateFlow<String?>(null)
    val byoInfoNeeded: StateFlow<String?> = _byoInfoNeeded

    /** Result of the update check (null = none). */
    private val _update = MutableStateFlow<Any?>(null)
    val update: StateFlow<Any?> = _update

    private val _showUpdatePulse = MutableStateFlow(0)
    val showUpdatePulse: StateFlow<Int> = _showUpdatePulse

    /** null = not yet known, true = licensed, false = not licensed. */
    private val _appLicensed = MutableStateFlow<Boolean?>(null)
    val appLicensed: StateFlow<Boolean?> = _appLicensed

    /** Whether the service is blocked (null = not yet known). */
    private val _serviceBlocked = MutableStateFlow<Boolean?>(null)
    val serviceBlocked: StateFlow<Boolean?> = _serviceBlocked

    /** Current playback selection. */
    private val _play = MutableStateFlow<String?>(null)
    val play: StateFlow<String?> = _play

    /** Catch-up archive state. */
    private val _catchup = MutableStateFlow<Map<String, Long>>(emptyMap())
    val catchup: StateFlow<Map<String, Long>> = _catchup.asStateFlow()

    /**
     * Captures the digit run of a trailing "/<digits>.<ext>" path segment, with an optional query.
     * For example, ".../live/123.ts?x=1" gives "123", and ".../abc.ts" does not match.
     */
    private val catchupIdRegex = Regex("/(\\d+)\\.[A-Za-z0-9]+(?:\\?.*)?$")

    /** Queued series episodes. */
    private val seriesQueues = mutableListOf<Pair<String, String>>()

    /** Resume points for partially-watched videos. */
    private val _continueWatching = MutableStateFlow<List<Resume>>(emptyList())
    val continueWatching: StateFlow<List<Resume>> = _continueWatching

    val autoplayNext: StateFlow<Boolean> = settings.autoplayNext
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /** Kids-only mode + parental gate. */
    val kidsMode: StateFlow<Boolean> = settings.kidsMode
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val parentalEnabled: StateFlow<Boolean> = settings.parentalEnabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /** True once the parent PIN has been entered this session. */
    private val _parentalUnlocked = MutableStateFlow(false)
    /**
     * Held in memory only, so the unlock is lost whenever this ViewModel is recreated.
     */
    val parentalUnlocked: StateFlow<Boolean> = _parentalUnlocked
    /**
     * Only a null PIN counts as unset; an empty stored PIN reports as set.
     */
    val parentalPinSet: StateFlow<Boolean> = settings.parentalPin
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** Upcoming items for the Coming Up strip. */
    private val _comingUp = MutableStateFlow<List<String>>(emptyList())
    val comingUp: StateFlow<List<String>> = _comingUp
    /** True when Coming Up has new items. */
    private val _comingUpHasNew = MutableStateFlow(false)
    val comingUpHasNew: StateFlow<Boolean> = _comingUpHasNew

    /** Stream credentials (user, pass); null if none. */
    private val _creds = MutableStateFlow<Pair<String, String>?>(null)
    val creds: StateFlow<Pair<String, String>?> = _creds

    /**
     * Property initializers and init blocks run in declaration order, so anything this block uses
     * synchronously must be declared above it; the properties from _accessBlock down are still
     * unset while it runs.
     */
    init {
        viewModelScope.launch {
            playlists.collect { }
        }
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
        viewModelScope.launch { channels.collect { } }
    }

    private val _accessBlock = MutableStateFlow<String?>(null)
    val accessBlock: StateFlow<String?> = _accessBlock

    private var lastSyncedSig = ""

    private val _guide = MutableStateFlow<Map<String, List<String>>>(emptyMap())
    val guide: StateFlow<Map<String, List<String>>> = _guide

    private val guideFetchedAt = ConcurrentHashMap<String, Long>()
    /**
     * Single add/remove calls are synchronized; iterating the set requires holding its lock.
     */
    private val guideInFlight: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /** Limits concurrent EPG fetches. */
    private val epgGate = Semaphore(4)
}
