package com.welrino.player.ui

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.settings.SettingsStore
import com.welrino.player.util.ReferralTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The single source of UI state. All data access goes through [PlaylistRepository].
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {

    private val repo = PlaylistRepository(application)
    val settings = SettingsStore(application)

    /** One-shot messages from actions, shown by the UI. */
    private val _messages = Channel<String>(Channel.BUFFERED)

    // The selected playlist.
    private val _selectedPlaylistId = MutableStateFlow<Long?>(null)

    /** The login username/password for this session. */
    private val _creds = MutableStateFlow<Pair<String, String>?>(null)

    private val reminders: StateFlow<List<Reminder>> = repo.reminders
    private val scheduledRecs: StateFlow<List<ScheduledRec>> = repo.scheduledRecs
    private val _update = MutableStateFlow<UpdateInfo?>(null)
    val update: StateFlow<UpdateInfo?> = _update.asStateFlow()
    private val _showUpdatePulse = MutableStateFlow(false)
    val showUpdatePulse: StateFlow<Boolean> = _showUpdatePulse.asStateFlow()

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

    fun markComingUpSeen(): Job = viewModelScope.launch {
        settings.markComingUpSeen()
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

}
