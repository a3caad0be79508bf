package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.a_2
import androidx.lifecycle.viewModelScope
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.settings.SettingsStore
import com.welrino.player.util.HealthReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel(app: Application) : a_2(app) {
    private val repo: PlaylistRepository
    val settings: SettingsStore
    val lineupRepo: LineupRepository
    private val _messages: Channel<String>
    private val _selectedPlaylistId: MutableStateFlow<Long>
    private val _continueWatching: MutableStateFlow<List<Resume>>
    val parentalEnabled: StateFlow<Boolean>
    // True once the PIN has been unlocked for this session.
    private val _parentalUnlocked: MutableStateFlow<Boolean>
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
        val p = playlists.value.firstOrNull { it.id == id } ?: return@launch
        repo.update(p.copy(name = clean))
    }

    fun resumePositionFor(playUrl: String): Long {
        return _continueWatching.value.find { it.key == playUrl }?.positionMs ?: 0L
    }

}
