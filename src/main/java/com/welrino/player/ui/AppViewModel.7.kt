package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.announce.Announcement
import com.welrino.player.data.db.AppDatabase
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.settings.SettingsStore
import com.welrino.player.update.UpdateManager
import com.welrino.player.update.VersionInfo
import com.welrino.player.util.DeviceId
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {

    private val repo = PlaylistRepository(
        AppDatabase.get(app).playlistDao(),
        AppDatabase.get(app).channelDao(),
        AppDatabase.get(app).epgDao(),
        AppDatabase.get(app),
        AppDatabase.get(app).recentDao(),
        AppDatabase.get(app).sleeperDao()
    )

    // ─── Persisted settings ─────────────────────────────────
    val settings = SettingsStore(app)

    private val lineupRepo = LineupRepository(app)

    // ─── One-shot user messages ─────────────────────────────
    private val _messages = Channel<String>(Channel.BUFFERED)

    /**
     * -1 means no playlist is selected.
     */
    private val _selectedPlaylistId = MutableStateFlow(-1L)
    private val _reminderDue = MutableStateFlow<String?>(null)
    fun dismissReminderDue() { _reminderDue.value = null }

    /** Title of the program currently airing on the channel, or null if none is known. */
    suspend fun currentProgramTitle(channelId: String?): String? =
        repo.currentProgram(channelId)?.title

    private val _copied = MutableStateFlow<ChannelEntity?>(null)

    private val _announcement = MutableStateFlow<Announcement?>(null)

    private val _update = MutableStateFlow<VersionInfo?>(null)

    /** Bumped each time an update is found. */
    private val _showUpdatePulse = MutableStateFlow(0)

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
    private val _continueWatching = MutableStateFlow<List<Resume>>(emptyList())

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

}
