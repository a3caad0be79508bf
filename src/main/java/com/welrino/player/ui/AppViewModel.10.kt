package com.welrino.player.ui

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.billing.PlayBilling
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.CustomGuideEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.player.DownloadTracker
import com.welrino.player.settings.SettingsStore
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File

class AppViewModel(app: Application) : AndroidViewModel(app) {

    private val repo = PlaylistRepository(app)
    private val settings = SettingsStore(app)
    private val lineupRepo = LineupRepository(app)
    private val _messages = Channel<String>(Channel.BUFFERED)

    /** Recently played episode lists with their per-episode remember flags, newest first. */
    private val seriesQueues =
        mutableListOf<Pair<List<ChannelEntity>, List<Boolean>>>()

    private val _creds = MutableStateFlow<Pair<String, String>?>(null)
    val creds: StateFlow<Pair<String, String>?> = _creds.asStateFlow()
    private val _copied = MutableStateFlow<ChannelEntity?>(null)
    private val _reminderDue = MutableStateFlow<Reminder?>(null)

    private val catalogBase: StateFlow<String> = MutableStateFlow("")

    private val _play = MutableStateFlow<PlayRequest?>(null)
    val play: StateFlow<PlayRequest?> = _play.asStateFlow()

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
        _play.value = PlayRequest(listOf(item), 0, remember = true, resumeFlags = listOf(false))
    }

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
            listOf(ch), 0, remember = true, resumeFlags = listOf(true)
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
            listOf(ch), 0, remember = true, resumeFlags = listOf(false)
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
            listOf(ch), 0, remember = true, resumeFlags = listOf(true)
        )
    }

    /** A series' episodes: taps play in order, and the list is kept as a
     *  queue for the resume shelf. */
    fun playEpisodes(
        eps: List<WelriNoCatalog.Episode>, index: Int, categoryName: String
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
            remember = true, kid = true, resumeFlags = flags
        )
        // Queues that matchesEpisodes pairs with these items are dropped first, and then this list
        // goes to the front. Past 8 queues, the oldest fall off the end, so the list stays newest
        // first.
        seriesQueues.removeAll { matchesEpisodes(items, it) }
        seriesQueues.add(0, items to flags)
        while (seriesQueues.size > 8) seriesQueues.removeAt(seriesQueues.lastIndex)
    }

    /** A videos row of movies: taps play straight through the row. */
    fun playMovies(
        movies: List<WelriNoCatalog.Movie>, index: Int, categoryName: String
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
            remember = true, resumeFlags = flags
        )
    }

    /** Google Play Billing: buy a plan, then register the purchase. */
    fun playPurchase(activity: Activity, plan: String, onDone: (err: String?) -> Unit) =
        viewModelScope.launch {
            runPurchase(activity, plan) { err -> onDone(err) }
        }

    fun playRecording(path: String, name: String) {
        // The key comes from the path's hash, and the file is played through its file URI.
        val ch = ChannelEntity(
            playlistId = -1L,
            channelKey = "rec:${path.hashCode()}", name = name,
            streamUrl = Uri.fromFile(File(path)).toString()
        )
        _play.value = PlayRequest(listOf(ch), 0, remember = true, resumeFlags = listOf(false))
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
    fun playResume(r: Resume, fromStart: Boolean) {
        // The queues are newest first, so the most recently played series that holds this URL
        // wins.
        val series = seriesQueues.firstOrNull { (items, _) ->
            items.any { it.streamUrl == r.playUrl }
        }
        if (series != null) {
            val (items, flags) = series
            // This can never be -1, because the series was chosen for holding this URL.
            val i = items.indexOfFirst { it.streamUrl == r.playUrl }
            // A null startPos leaves the position to the resume flags, and 0L forces a start from
            // the beginning.
            _play.value = PlayRequest(
                items, i, remember = true, kid = true,
                resumeFlags = flags, startPos = if (fromStart) 0L else null
            )
        } else {
            val item = ChannelEntity(
                playlistId = -1L,
                channelKey = "vod:resume:${r.key.hashCode()}", name = r.name,
                streamUrl = r.playUrl, logoUrl = r.icon.ifBlank { null }
            )
            _play.value = PlayRequest(
                listOf(item), 0, remember = true, resumeFlags = listOf(true),
                startPos = if (fromStart) 0L else null
            )
        }
    }

    suspend fun presentNetworkIds(): Set<String> = lineupRepo.presentNetworkIds()

}
