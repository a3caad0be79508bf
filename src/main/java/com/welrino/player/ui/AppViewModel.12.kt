package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.offline.DownloadService
import com.welrino.player.config.RemoteConfig
import com.welrino.player.config.RemoteConfigManager
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.player.WelriNoDownloadService
import com.welrino.player.player.RecordingManager
import com.welrino.player.settings.SettingsStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {
    private val repo: PlaylistRepository = WelriNoApp.get().repo
    val settings: SettingsStore = WelriNoApp.get().settings
    val lineupRepo: LineupRepository = WelriNoApp.get().lineupRepo

    /**
     * A rendezvous channel: each send suspends its coroutine until a collector takes the message,
     * so nothing is buffered while no one is collecting.
     */
    private val _messages = Channel<String>()

    /**
     * Eagerly starts collecting at construction, so the list tracks stored reminders before any
     * screen subscribes; it reads empty until the first emission.
     */
    val reminders: StateFlow<List<Reminder>> = settings.reminders
        .map { parseReminders(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _config = MutableStateFlow<RemoteConfig?>(null)
    val config: StateFlow<RemoteConfig?> = _config.asStateFlow()

    private val _parentalUnlocked = MutableStateFlow(false)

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
}
