package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.announce.Announcement
import com.welrino.player.announce.AnnouncementManager
import com.welrino.player.announce.ByoInfo
import com.welrino.player.announce.ByoInfoRequest
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.PlaylistDatabase
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.player.RecordingManager
import com.welrino.player.settings.SettingsStore
import com.welrino.player.util.PhoneNotifier
import com.welrino.player.util.isTvDevice
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {

    val repo = PlaylistRepository(
        app.applicationContext,
        PlaylistDatabase.get(app).playlistDao(),
        PlaylistDatabase.get(app).channelDao(),
        PlaylistDatabase.get(app).epgDao()
    )
    val settings = SettingsStore(app.applicationContext)
    val lineupRepo = LineupRepository(app.applicationContext)

    /**
     * recordNow uses trySend, which drops the message when this buffer is full; the coroutine
     * senders suspend instead.
     */
    private val _messages = Channel<String>(Channel.BUFFERED)

    private val _selectedPlaylistId = MutableStateFlow<String?>(null)

    private val _announcement = MutableStateFlow<Announcement?>(null)
    val announcement: StateFlow<Announcement?> = _announcement

    private val _byoInfoNeeded = MutableStateFlow<ByoInfoRequest?>(null)

    private val _comingUp = MutableStateFlow<List<WelriNoCatalog.ComingUpPost>>(emptyList())
    val comingUp: StateFlow<List<WelriNoCatalog.ComingUpPost>> = _comingUp

    private val _comingUpHasNew = MutableStateFlow(false)

    private val _creds = MutableStateFlow<Pair<String?, String?>?>(null)

    /** Publish the lineup order and hidden channels, then post the result as a message. */
    fun publishMasterLineup(order: List<String>, hidden: Set<String>) =
        viewModelScope.launch { _messages.send(lineupRepo.publish(order, hidden)) }

    fun recheckAccess() = viewModelScope.launch { doSyncDevice() }

    /** Start recording [ch]. Unrecordable formats or an active recording show a message instead. */
    fun recordNow(ch: ChannelEntity, expireAt: Long) {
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
        RecordingManager.start(ctx, ch.streamUrl, ch.name, expireAt)
        _messages.trySend("Recording started.")
    }

    fun recordRecent(ch: ChannelEntity) = viewModelScope.launch {
    }

    fun recordSearch(query: String) = viewModelScope.launch {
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
            (_selectedPlaylistId.value == null && channels.value.isEmpty()))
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
}
