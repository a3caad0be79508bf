package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.WelrinoApp
import com.welrino.player.data.AppContainer
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.settings.SettingsStore
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import org.json.JSONArray
import org.json.JSONObject

/**
 * flatMapLatest in combineAll is experimental coroutines API, which is why this opt-in is needed.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AppViewModel(app: Application) : AndroidViewModel(app) {

    private companion object {
        const val GUIDE_CACHE_MAX = 400
    }

    @Volatile private var accessBlocked = false
    private var catchupLoaded = false
    @Volatile private var deviceSyncLoopStarted = false
    @Volatile private var lineupFocusNetwork: String? = null
    @Volatile private var panelRecoveryStarted = false
    @Volatile private var playReportedAt = 0L
    @Volatile private var reminderLoopStarted = false
    private var requestedCategory: String? = null
    private var requestedGuideChannels: List<ChannelEntity>? = null
    private var requestedGuideTitle: String? = null
    private var syncStarted = false

    private val container: AppContainer = (app as WelrinoApp).container
    val repo: PlaylistRepository = container.repository
    private val settings: SettingsStore = container.settings
    private val lineupRepo: LineupRepository = container.lineupRepository

    /** One-shot, screen-level messages shown briefly at the bottom of the screen.
     *  Buffered so a message sent before the first collector attaches isn't dropped. */
    private val _messages = Channel<String>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each message to only one collector, so two screens collecting this split
     * the messages between them rather than both seeing every one.
     */
    val messages: Flow<String> = _messages.receiveAsFlow()

    /* ── Playlists + selection ─────────────────────────────────────────────── */

    /** Flips true only after the playlists have been read for the first time. */
    private val _playlistsLoaded = MutableStateFlow(false)
    val playlistsLoaded: StateFlow<Boolean> = _playlistsLoaded.asStateFlow()

    /**
     * The empty list is a placeholder until repo.playlists first emits, so an empty value here
     * can't be told apart from having no playlists.
     */
    val playlists = repo.playlists
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** null = the combined all-sources catalog ("All channels"). */
    private val _selectedPlaylistId = MutableStateFlow<Long?>(null)
    val selectedPlaylistId: StateFlow<Long?> = _selectedPlaylistId.asStateFlow()

    /** The cross-source "All channels" rows from every per-source catalog.
     *  Only recomputed while in All mode. */
    val combineAll: StateFlow<List<ChannelEntity>> = playlists
        .flatMapLatest {
            // The selection is read only when playlists emits, so changing the selection alone
            // does not re-run this branch. While a playlist is selected, this holds an empty list.
            if (selectedPlaylistId.value == null) container.catalogs.combineAll()
            else MutableStateFlow(emptyList())
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Home modules derive from the active catalog (baseChannels). Smart (default)
    // = each genre as its own shelf. "All channels" has its own sections. Custom
    // = only the modules the user chose, in their order.
    private val homeSections: StateFlow<List<HomeModules.Section>>

    /* ── Reminders ─────────────────────────────────────────────────────────── */

    /** Flow-backed store over settings. Distinct from reminderDue below. */
    val reminders = settings.reminders
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Transient due alert. Distinct from the reminders store above. */
    private val _reminderDue = MutableStateFlow<Reminder?>(null)
    val reminderDue: StateFlow<Reminder?> = _reminderDue.asStateFlow()

    /** Upcoming (5) + missed within the last day (3) for the inline reminder
     *  schedule card. */
    val scheduledRecs = reminders.map { list ->
        val now = System.currentTimeMillis()
        val upcoming = list.filter { it.startMs > now }
            .sortedBy { it.startMs }.take(5)
        // 86_400_000 ms is 24 hours. The range includes both ends, so a reminder starting exactly
        // at now counts as missed, not upcoming.
        val recent = list.filter { it.startMs in (now - 86_400_000L)..now }
            .sortedByDescending { it.startMs }.take(3)
        // This holds at most 8 items: up to 5 upcoming sorted soonest first, then up to 3 missed
        // sorted most recent first.
        upcoming + recent
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val categoryOrder: StateFlow<List<String>> = settings.categoryOrder
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /* ── Admin surfaces ────────────────────────────────────────────────────── */

    /** This household's own referral code, for the "Refer a friend" card. Null
     *  until the config has a household_id. */
    val referralCode: StateFlow<String?>

    /** Server-authoritative feature flags + tokens. */
    private val _config = MutableStateFlow<JSONObject?>(null)
    val config: StateFlow<JSONObject?> = _config

    init {
        // This block has to stay below the _config declaration, because Kotlin runs property
        // initializers and init blocks in source order and _config would not be set yet. The id
        // counts only at exactly 32 characters, so a missing household object or an id of any
        // other length gives null.
        referralCode = _config.map { cfg ->
            cfg?.optJSONObject("household")?.optString("household_id")?.takeIf { it.length == 32 }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /**
     * The active catalog's channels with the server-config layers applied. Plain rows
     * stream the catalog as-is; only curated (matched) rows rebuild with the category
     * override + the quality-ordered backups laid in.
     */
    private val rawChannels = combine(repo.channels, config) { chans, cfg ->
        val matched = cfg?.optJSONArray("channel_matches") ?: return@combine chans
        // Players the user opted out of.
        val exclude = cfg.optJSONArray("users")
            ?.optJSONObject(0)?.optJSONArray("player_exclude") ?: JSONArray()
        BackupOrder.applyChannelConfig(chans, matched, exclude)
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Both flows start eagerly, so this mirrors rawChannels from construction and always holds its
     * latest list.
     */
    val baseChannels: StateFlow<List<ChannelEntity>> =
        rawChannels.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * This block must stay below baseChannels and selectedPlaylistId so both are initialized when
     * combine captures them. With no playlist selected, the All sections win even if custom
     * modules are set. A custom setup with an empty module list falls back to the smart shelves.
     */
    init {
        homeSections = combine(
            baseChannels, selectedPlaylistId, settings.home, container.catalogs.playbackLog
        ) { chans, sel, cfg, log ->
            if (sel == null) HomeModules.combineAllSections(log)
            else if (cfg.custom && cfg.modules.isNotEmpty())
                HomeModules.customSections(chans, cfg.modules, log)
            else HomeModules.smartSections(chans, log)
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    val masterLineupOn = settings.masterLineupOn
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** My lineup: the placement config — the chosen spots plus the assigned
     *  channel numbers. */
    val lineup: StateFlow<JSONObject?> = config
        .map { it?.optJSONObject("lineup") }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The computed directory paired with the catalog that produced it — both
     *  computed from the same `(cfg, chans)`, so pairing them is correct by
     *  construction. */
    val directory = combine(settings.config, baseChannels) { cfg, chans ->
        val ordered = (ChannelDirectory.orderChannels(chans, cfg?.optJSONObject("lineup")) as? ChannelDirectory.Ordering.Ordered)
        DirectoryDerived(
            ordered = ordered?.channels,
            numberById = ordered?.numberById ?: emptyMap(),
            pinnedIds = ordered?.pinnedIds ?: emptySet(),
            sorted = ChannelDirectory.applySort(chans, cfg?.optString("sort", "a_z") ?: "a_z"),
        )
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, DirectoryDerived())

    /** What the grid shows: the lineup order when one is set, else the sorted catalog. */
    val channels: StateFlow<List<ChannelEntity>> = combine(baseChannels, directory) { chans, d ->
        d.ordered ?: d.sorted ?: chans
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val customGuide = settings.customGuide
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val guideKeys = settings.guideKeys
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val guideCategories = settings.guideCategories
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _copied = MutableStateFlow<ChannelEntity?>(null)
    val copiedChannel: StateFlow<ChannelEntity?> = _copied.asStateFlow()

    val catalogBase = repo.catalogBase
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val favorites = settings.favorites
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val favoriteKeys = settings.favoriteKeys
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val hidden = settings.hidden
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val hiddenKeys = settings.hiddenKeys
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val hiddenMovieCats = settings.hiddenMovieCats
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val hiddenSeriesCats = settings.hiddenSeriesCats
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val recents = settings.recents
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val epgSources = settings.epgSources
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val searchHistory = settings.searchHistory
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _announcement = MutableStateFlow<JSONObject?>(null)
    val announcement: StateFlow<JSONObject?> = _announcement.asStateFlow()

    private val _byoInfoNeeded = MutableStateFlow(false)
    val byoInfoNeeded: StateFlow<Boolean> = _byoInfoNeeded.asStateFlow()

    private val _update = MutableStateFlow<JSONObject?>(null)
    val update: StateFlow<JSONObject?> = _update.asStateFlow()

    private val _showUpdatePulse = MutableStateFlow(false)
    val showUpdatePulse: StateFlow<Boolean> = _showUpdatePulse.asStateFlow()

    private val _appLicensed = MutableStateFlow(true)
    val appLicensed: StateFlow<Boolean> = _appLicensed.asStateFlow()

    private val _serviceBlocked = MutableStateFlow(false)
    val serviceBlocked: StateFlow<Boolean> = _serviceBlocked.asStateFlow()

    private val _play = MutableStateFlow<ChannelEntity?>(null)
    val play: StateFlow<ChannelEntity?> = _play.asStateFlow()

    private val _catchup = MutableStateFlow<List<ChannelEntity>>(emptyList())
    val catchup: StateFlow<List<ChannelEntity>> = _catchup.asStateFlow()

    // Pulls the numeric stream id out of a catch-up URL.
    private val catchupIdRegex = Regex("""/(\d+)\.\w+$""")

    private val seriesQueues = mutableListOf<Pair<String, List<ChannelEntity>>>()

    private val _continueWatching = MutableStateFlow<List<ChannelEntity>>(emptyList())
    val continueWatching: StateFlow<List<ChannelEntity>> = _continueWatching.asStateFlow()

    val autoplayNext = settings.autoplayNext
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val kidsMode = settings.kidsMode
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val parentalEnabled = settings.parentalEnabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _parentalUnlocked = MutableStateFlow(false)
    val parentalUnlocked: StateFlow<Boolean> = _parentalUnlocked.asStateFlow()

    val parentalPinSet = settings.parentalPinSet
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _comingUp = MutableStateFlow<List<ChannelEntity>>(emptyList())
    val comingUp: StateFlow<List<ChannelEntity>> = _comingUp.asStateFlow()

    private val _comingUpHasNew = MutableStateFlow(false)
    val comingUpHasNew: StateFlow<Boolean> = _comingUpHasNew.asStateFlow()

    private val _creds = MutableStateFlow<JSONObject?>(null)
    val creds: StateFlow<JSONObject?> = _creds.asStateFlow()

    private val _accessBlock = MutableStateFlow<String?>(null)
    val accessBlock: StateFlow<String?> = _accessBlock.asStateFlow()

    var lastSyncedSig: String? = null

    private val _guide = MutableStateFlow<Map<String, List<JSONObject>>>(emptyMap())
    val guide: StateFlow<Map<String, List<JSONObject>>> = _guide.asStateFlow()

    private val guideFetchedAt = ConcurrentHashMap<String, Long>()
    private val guideInFlight: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val epgGate = Mutex()
}

/** Computed-directory fields (see AppViewModel.directory doc above). */
data class DirectoryDerived(
    val ordered: List<ChannelEntity>? = null,
    val numberById: Map<String, Int> = emptyMap(),
    val pinnedIds: Set<String> = emptySet(),
    val sorted: List<ChannelEntity>? = null,
)
