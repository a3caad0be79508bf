/*
 * Backs the player screens with one Android view model that exposes database rows, settings and a
 * continue-watching list as observable streams. Database flows run on the IO dispatcher and are
 * turned into LiveData. The selected playlist id decides which channel query is observed, and that
 * channel list is then reordered by the favourites master's lineup when one exists. Writes to
 * settings, the lineup and recordings are launched in viewModelScope, so they stop when the model
 * is cleared. The continue-watching list is held in memory, loaded once at construction and
 * written back to settings as JSON after each change.
 */
package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.Http
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.settings.SettingsStore
import com.welrino.player.ui.components.ClockStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class AppViewModel(app: Application) : AndroidViewModel(app) {
    private val db = AppDatabase.get(app)
    val settings = SettingsStore(app)
    private val epgRepo = EpgRepository(db, EpgStore(app))
    private val recRepo = RecordingRepository(db, epgRepo)

    private val _playlists = db.playlistDao().observe().flowOn(Dispatchers.IO).asLiveData()
    private val _masters = masterDao().observe().flowOn(Dispatchers.IO).asLiveData()
    private val _selectedPlaylistId = MutableStateFlow<Long?>(null)
    /**
     * A null id, the starting value, observes every channel; after selectPlaylist, only that
     * playlist's channels are observed, and switchMap stops observing the previous query.
     */
    private val _channelsFiltered = _selectedPlaylistId.asLiveData().switchMap { pid ->
        (if (pid == null) channelDao().observeAll() else channelDao().observeForPlaylist(pid))
            .flowOn(Dispatchers.IO).asLiveData()
    }
    val lineupRepo = LineupRepository(db)
    /**
     * Recomputed from the latest channels and masters. The unarranged channels are used when there
     * is no favourites master, when the channel list is still null, or when arrangeForDevice
     * returns null. An empty list is used when no channels have arrived.
     */
    val channels: LiveData<List<ChannelEntity>> = _channelsFiltered.combineWith(_masters) { chList, masters ->
            val fav = masters?.firstOrNull { it.isFavourites }
            val ordered = if (fav == null || chList == null) null
                          else lineupRepo.arrangeForDevice(chList, fav.lineupJson)
            ordered ?: chList ?: emptyList()
        }
    private val _search = MutableLiveData("")
    private val _sourceFilter = MutableLiveData("all")
    private val _epgTotal = epgRepo.observeCount().flowOn(Dispatchers.IO).asLiveData()
    val epgTotal: LiveData<Int> = _epgTotal

    val playlists: LiveData<List<PlaylistEntity>> = _playlists
    val selectedPlaylistId: StateFlow<Long?> = _selectedPlaylistId
    val aspect: LiveData<String> = settings.aspect.asLiveData()
    val bufferMode: LiveData<String> = settings.bufferMode.asLiveData()
    val autoplayNext: LiveData<Boolean> = settings.autoplayNext.asLiveData()

    // Continue watching: the last saved position per stream, newest first.
    data class Resume(val key: String, val name: String, val icon: String, val url: String, val posMs: Long, val durMs: Long)
    /**
     * Stays empty until the init block below restores the stored entries.
     */
    private val _continueWatching = MutableStateFlow<List<Resume>>(emptyList())
    val continueWatching: StateFlow<List<Resume>> = _continueWatching
    // Restore the stored entries, so the first save keeps them.
    init { viewModelScope.launch { _continueWatching.value = parseResume(settings.continueWatchingJson.first()) } }

    /** Lineup masters, for management (editing order + hidden channels). */
    fun obsMasters(): LiveData<List<CategoryMasterEntity>?> = _masters
    /** All channels, for choosing members of a new custom category. */
    fun allChannels(): LiveData<List<ChannelEntity>?> = channelDao().observeAll().flowOn(Dispatchers.IO).asLiveData()
    /** Save this device's arrangement of the master lineup. */
    fun saveMasterLineup(order: List<String>, hidden: Set<String>) =
        viewModelScope.launch { lineupRepo.saveDeviceLineup(order, hidden) }

    fun registerCategory(name: String) {
        viewModelScope.launch { lineupRepo.registerCategory(name) }
    }
    fun deleteCategory(name: String) {
        viewModelScope.launch { lineupRepo.deleteCategory(name) }
    }
    fun setMasterFavourite(name: String, favourite: Boolean, after: String?) {
        viewModelScope.launch { lineupRepo.setMasterFavourite(name, favourite, after) }
    }

    /** Remember a sitting position for Continue watching. Skips <15s and
     *  finished-ish (<90s left); keeps the latest 30, newest first. */
    fun saveResume(playUrl: String, name: String, icon: String, posMs: Long, durMs: Long) {
        // Example: a position of 10_000 ms returns here and leaves both the list and the stored
        // copy unchanged.
        if (playUrl.isBlank() || posMs < 15_000) return
        val cur = _continueWatching.value
        // Removing this URL's old entry first keeps each stream in the list at most once.
        val others = cur.filterNot { it.key == playUrl }
        val next = others.toMutableList().apply {
            // Example: with durMs 3_600_000 the cutoff is 3_510_000, so posMs 3_550_000 is not
            // re-added and the stream leaves the list. A duration of zero or less always adds the
            // entry.
            if (durMs <= 0 || posMs < durMs - 90_000) add(0, Resume(playUrl, name, icon, playUrl, posMs, durMs))
        }.take(30)
        // The in-memory value is updated at once for observers, and the stored copy is written
        // afterwards in a coroutine.
        _continueWatching.value = next
        viewModelScope.launch { settings.setContinueWatching(serializeResume(next)) }
    }

    /** Tell the backend this device's room. Blank values are ignored; failures are swallowed. */
    fun saveRoom(room: String) {
        if (room.isBlank()) return
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // deviceMac() supplies the value sent under "mac".
                val body = JSONObject().put("mac", deviceMac()).put("room", room).toString()
                // The response is closed without being read, and its status code is not checked.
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
        // Passes this view model to scheduleRecordingTask. The returned Job belongs to
        // viewModelScope, so clearing the model cancels it.
        scheduleRecordingTask(ch, this@AppViewModel, title, programmeStart, programmeStop)
    }


    /**
     * Setting an id makes the switchMap in _channelsFiltered swap to that playlist's query.
     */
    fun selectPlaylist(id: Long) { _selectedPlaylistId.value = id }
    /**
     * Each setter returns its launched Job. The matching LiveData above, such as aspect, changes
     * only once SettingsStore emits the new value.
     */
    fun setAspect(value: String) = viewModelScope.launch { settings.setAspect(value) }
    fun setBufferMode(value: String) = viewModelScope.launch { settings.setBufferMode(value) }
    fun setAccent(value: String) = viewModelScope.launch { settings.setAccent(value) }
    fun setClock24h(on: Boolean) = viewModelScope.launch { settings.setClock24h(on) }
    /**
     * The style is stored in the string form produced by encode().
     */
    fun setClockStyle(s: ClockStyle) =
        viewModelScope.launch { settings.setClockStyle(s.encode()) }
    /** Stores the category order, one line per category. */
    fun setCategoryOrder(list: List<String>) =
        viewModelScope.launch { settings.setCategoryOrder(list.joinToString("\n")) }
    fun setAutoPreview(on: Boolean) = viewModelScope.launch { settings.setAutoPreview(on) }
    fun setAutoplayNext(on: Boolean) = viewModelScope.launch { settings.setAutoplayNext(on) }

}
