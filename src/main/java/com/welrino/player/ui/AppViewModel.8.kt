/*
 * Exposes the playlist and lineup repositories to the UI as StateFlows, keeping a little local
 * state of its own: remote-config flags, catchup days, provider credentials and a short EPG cache.
 * The lineup network set is gated by two flags and then feeds the coming-up flows through
 * flatMapLatest. ensureCatchup fetches the catchup channel list over HTTP once per successful
 * load, using the stored credentials and catalog base. ensureGuideEpg refreshes per-channel
 * programme lists with a time-based throttle, an in-flight set and a mutex, and caps the cache at
 * 400 channels. Movie downloads go through DownloadTracker, and downloadMovie initialises it
 * before enqueueing.
 */
package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.config.RemoteConfig
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.Db
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.data.network.Http
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.player.DownloadTracker
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Every stateIn here uses SharingStarted.Eagerly, so collection starts when the view model is
 * built and stops only when viewModelScope is cancelled. Until the upstream emits, each StateFlow
 * holds the initial value passed to it.
 */
class AppViewModel(app: Application) : AndroidViewModel(app) {
    private val repo = PlaylistRepository(app)
    val lineupRepo = LineupRepository(Db.get(app))
    // One-off user-facing messages.
    private val _messages = Channel<String>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each message to only one collector, so a message is consumed once even
     * if several screens collect it; send suspends only once the buffer is full.
     */
    val messages = _messages.receiveAsFlow()

    val playlists = repo.playlists.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Starts false, which lets the UI tell a playlist list that has not loaded yet from one that
     * is really empty.
     */
    val playlistsLoaded = repo.playlistsLoaded.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val epgSources = repo.epgSources.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val selectedPlaylistId = repo.selectedPlaylistId.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val combineAll = lineupRepo.combineAll.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val masterLineupOn = lineupRepo.masterOn.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val homeSections = repo.homeSections
    val reminders = repo.reminders.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /** Reminders whose start time has passed and that have not alerted yet. */
    val reminderDue = repo.reminders.map { rs ->
        val now = System.currentTimeMillis()
        // The clock is read only when the reminders list emits, so a reminder whose fireAt passes
        // later appears only on the next emission. For example, fireAt 1000 read at now 900 stays
        // out until the repository emits again. An alertedAt of 0L marks a reminder that has not
        // alerted yet.
        rs.filter { it.fireAt <= now && it.alertedAt == 0L }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Scheduled recordings that ended less than a day ago or are still upcoming. */
    val scheduledRecs = repo.scheduledRecordings
        .map { rs -> val cut = System.currentTimeMillis() - 24 * 3_600_000L; rs.filter { it.stopMs > cut } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * These two are already StateFlows in the repository and are passed through without stateIn.
     */
    val categoryOrder: StateFlow<List<String>> = repo.categoryOrder
    val referralCode: StateFlow<String?> = repo.referralCode

    /**
     * Starts true, so the app counts as licensed until the repository reports otherwise.
     */
    val appLicensed = repo.appLicensed.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** Remote-config flags. */
    private val _config = MutableStateFlow(RemoteConfig())
    val config = _config.asStateFlow()

    /**
     * Reads a snapshot of the current config, so a caller does not see later changes unless it
     * collects config.
     */
    fun featureOn(flag: String): Boolean = _config.value.enabled(flag)

    /**
     * Passes the network ids through only when both masterLineupOn and combineAll are true. For
     * example, ids {a, b} with master on and combineAll off gives an empty set.
     */
    val lineup = repo.myLineupNetworks
        .combine(masterLineupOn) { ids, on -> if (on) ids else emptySet() }
        .combine(combineAll) { ids, combine -> if (combine) ids else emptySet() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val directory = repo.directory.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val channels = repo.channels.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val customGuide = repo.customGuide.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val guideKeys = repo.guideKeys.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val guideCategories = repo.guideCategories.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val copiedChannel = repo.copiedChannel.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val catalogBase: StateFlow<String> = repo.catalogBase.stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val favorites = repo.favorites.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val favoriteKeys = repo.favoriteKeys.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val hidden = repo.hidden.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val hiddenKeys = repo.hiddenKeys.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val hiddenMovieCats = repo.hiddenMovieCats.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val hiddenSeriesCats = repo.hiddenSeriesCats.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val recents = repo.recents.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val searchHistory = repo.searchHistory.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val announcement = repo.announcement.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val byoInfoNeeded = repo.byoInfoNeeded.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val serviceBlocked = repo.serviceBlocked.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val play = repo.play.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Catchup archive days per channel id. */
    private val _catchup = MutableStateFlow<Map<String, Int>>(emptyMap())
    /**
     * Filled only by ensureCatchup; it stays empty until that fetch succeeds.
     */
    val catchup = _catchup.asStateFlow()

    val continueWatching = repo.continueWatching.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val autoplayNext = repo.autoplayNext.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val kidsMode = repo.kidsMode.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val parentalEnabled = repo.parentalEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val parentalUnlocked = repo.parentalUnlocked.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val parentalPinSet = repo.parentalPinSet.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * flatMapLatest cancels the previous repository flow whenever the lineup set changes. An empty
     * set is still passed to the repository.
     */
    val comingUp = lineup.flatMapLatest { repo.myLineupComingUp(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val comingUpHasNew = lineup.flatMapLatest { repo.myLineupHasNew(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Provider login as (username, password). */
    private val _creds = MutableStateFlow<Pair<String, String>?>(null)
    val creds = _creds.asStateFlow()

    val accessBlock = repo.accessBlock.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Short EPG per channel EPG key. */
    private val _guide = MutableStateFlow<Map<String, List<EpgProgramEntity>>>(emptyMap())
    val guide = _guide.asStateFlow()

    /**
     * Holds the time of the last fetch attempt per EPG key. It is written before the fetch starts,
     * so a failed fetch also waits out the throttle. In guideInFlight, add returns false for a key
     * that is already being fetched, which stops duplicate launches.
     */
    private val guideFetchedAt = ConcurrentHashMap<String, Long>()
    private val guideInFlight: MutableSet<String> = ConcurrentHashMap.newKeySet()
    // Serializes guide EPG fetches.
    private val epgGate = Mutex()

    /** Set once the catchup channel list was fetched; reset when the fetch fails. */
    private var catchupLoaded = false

    /**
     * Marked volatile so a write from one thread is seen by reads on another.
     */
    @Volatile
    var lineupFocusNetwork: String? = null

    var requestedCategory: String? = null

    var requestedGuideChannels: List<ChannelEntity>? = null

    var requestedGuideTitle: String? = null

    /**
     * Reads DownloadTracker.items on every access instead of caching it.
     */
    val downloads get() = DownloadTracker.items

    fun downloadMovie(movie: WelriNoCatalog.Movie) {
        // A blank playUrl only posts a message; nothing is enqueued.
        if (movie.playUrl.isBlank()) {
            viewModelScope.launch { _messages.send("This movie can't be downloaded.") }
            return
        }
        // Runs on the calling thread before the IO launch, so the tracker is initialised before
        // enqueueMovie runs.
        ensureDownloads()
        viewModelScope.launch(Dispatchers.IO) {
            DownloadTracker.enqueueMovie(getApplication(), movie)
        }
    }

    /**
     * The flag is set before the launch, so repeated calls do not start overlapping fetches. With
     * no credentials the call returns without setting it, so a later call can try again.
     */
    fun ensureCatchup() {
        if (catchupLoaded) return
        val c = _creds.value ?: return
        catchupLoaded = true
        viewModelScope.launch(Dispatchers.IO) {
            val enc = { s: String -> URLEncoder.encode(s, "UTF-8") }
            val base = catalogBase.value
            // The base parameter is added only when the catalog base is non-blank.
            val baseParam = if (!base.isBlank()) "&base=" + enc(base) else ""
            val user = enc(c.first)
            val pass = enc(c.second)
            val url = "https://player.example/api/player/catchup_channels?username=" + user + "&password=" + pass + baseParam
            val text = Http.getText(url)
            if (text is Http.TextResult.Ok) {
                try {
                    // A response without an archive object ends the fetch with the flag still set,
                    // so later calls do not refetch.
                    val archive = JSONObject(text.body).optJSONObject("archive") ?: return@launch
                    val days = HashMap<String, Int>()
                    val keys = archive.keys()
                    while (keys.hasNext()) {
                        val id = keys.next()
                        // A value that cannot be read as an int counts as 1 day. For example,
                        // {"42":3,"7":"x"} gives 42→3 and 7→1.
                        days[id] = archive.optInt(id, 1)
                    }
                    _catchup.value = days
                } catch (e: Throwable) {
                    // A parse failure clears the flag, so the next call retries.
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
        // One timestamp is used for the whole loop.
        val now = System.currentTimeMillis()
        for (ch in list) {
            val key = repo.epgKey(ch)
            val progs = _guide.value[key]
            // The start time is inclusive and the stop time exclusive, so a programme ending
            // exactly at now does not count as airing.
            val airingNow = progs != null && progs.any { now >= it.startMs && now < it.stopMs }
            // A channel that has never been fetched gets 0, so now minus 0 passes the throttle and
            // it is fetched at once.
            val last = guideFetchedAt[key] ?: 0L
            // Refetch after 15 min when a programme is airing now, otherwise after 2 min.
            if (now - last >= (if (airingNow) 900_000L else 120_000L) && guideInFlight.add(key)) {
                guideFetchedAt[key] = now
                viewModelScope.launch {
                    try {
                        // The mutex makes the fetches run one at a time, so two read-copy-write
                        // updates of _guide cannot overwrite each other.
                        epgGate.withLock {
                            // An error gives an empty list, which leaves the cache unchanged.
                            // Because the timestamp is already set, the retry waits a full
                            // interval.
                            val fetched = runCatching { repo.shortEpgFor(ch) }.getOrDefault(emptyList())
                            if (fetched.isNotEmpty()) {
                                // A LinkedHashMap keeps insertion order, and putting an existing
                                // key keeps its old position. "Oldest" therefore means first
                                // inserted, not least recently refreshed.
                                val next = LinkedHashMap(_guide.value)
                                next[key] = fetched
                                // Keep at most 400 channels, dropping the oldest entries first.
                                while (next.size > 400) {
                                    val oldest = next.keys.iterator().next()
                                    next.remove(oldest)
                                    // The timestamp is dropped as well, so an evicted channel is
                                    // fetched again on its next request.
                                    guideFetchedAt.remove(oldest)
                                }
                                _guide.value = next
                            }
                        }
                    } finally {
                        // Runs even on failure or cancellation, so the key never stays locked out
                        // of later fetches.
                        guideInFlight.remove(key)
                    }
                }
            }
        }
    }

    fun epgKey(ch: ChannelEntity): String = repo.epgKey(ch)

    /**
     * Suspends the caller while the lookup runs on the IO dispatcher.
     */
    suspend fun fetchAlts(name: String?) = withContext(Dispatchers.IO) {
        WelriNoCatalog.fetchAlts(name)
    }

    /**
     * Returns the Job so a caller can wait for the alias removal to finish.
     */
    fun forgetAlias(aliasKey: String): Job = viewModelScope.launch {
        lineupRepo.removeAlias(aliasKey)
    }
}
