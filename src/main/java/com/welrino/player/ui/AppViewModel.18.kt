package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.lineup.LineupRepository
import com.welrino.player.settings.SettingsStore
import com.welrino.player.update.AppUpdate
import com.welrino.player.update.UpdateManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {
    private val repo = PlaylistRepository(app)
    private val settings = SettingsStore(app)
    val lineupRepo = LineupRepository(app, settings)

    /**
     * No buffer: each send suspends until a collector receives it, so teachAlias and
     * updateEverything stay suspended on their last step until the UI collects.
     */
    private val _messages = Channel<String>()
    /**
     * 0 means no playlist is selected; updateEverything skips the playlist refresh unless the id
     * is above 0.
     */
    private val _selectedPlaylistId = MutableStateFlow(0L)
    private val _update = MutableStateFlow<AppUpdate?>(null)
    private val _parentalUnlocked = MutableStateFlow(false)

    // Files a raw channel name under a network and confirms it with the network's display name.
    fun teachAlias(rawName: String, networkId: String): Job = viewModelScope.launch {
        lineupRepo.addAlias(rawName, networkId)
        // Falls back to the raw networkId when the directory has no entry for it.
        val displayName = directory.value.network(networkId)?.displayName ?: networkId
        _messages.send("Got it \u2014 that name is now filed under $displayName.")
    }

    fun toggleFavorite(ch: ChannelEntity): Job = viewModelScope.launch { repo.toggleFavorite(ch) }

    fun unhideAll(): Job = viewModelScope.launch { repo.unhideAll() }

    fun unhideChannel(key: String): Job = viewModelScope.launch { repo.unhideChannel(key) }

    fun unhideKeys(keys: List<String>): Job = viewModelScope.launch { repo.unhideKeys(keys) }

    fun unlockAdult() { _parentalUnlocked.value = true }

    suspend fun unmatchedCores() = lineupRepo.unmatchedCores()

    // Refreshes config, lineup, announcements, the app update check, the EPG and the
    // selected playlist. Lineup, EPG and playlist failures are ignored so the later
    // steps still run.
    fun updateEverything(): Job = viewModelScope.launch {
        refreshConfig()
        runCatching { lineupRepo.fetchRemote(force = true) }
        refreshAnnouncement()
        refreshComingUp()
        // This step is not wrapped in runCatching, so an exception here ends the job before the
        // EPG and playlist refresh and the final message.
        _update.value = UpdateManager.checkForUpdate()
        runCatching { repo.refreshAllEpg() }
        // Only refresh the playlist when one is actually selected.
        val id = _selectedPlaylistId.value
        if (id > 0) runCatching { repo.refreshPlaylist(id) }
        _messages.send("Tivora is up to date.")
    }

    // Reads the hidden series or movie id list once and parses it into a set.
    suspend fun vodHiddenOnce(kind: String?): Set<String> =
        parseHiddenIds((if (kind == "series") settings.hiddenSeriesIds else settings.hiddenMovieIds).first())

    fun vodSetHidden(scope: String, ids: Set<String>, onDone: () -> Unit): Job = viewModelScope.launch {
        // Any scope other than "series" writes the movie list.
        if (scope == "series") settings.setHiddenSeriesIds(encodeHidden(ids))
        else settings.setHiddenMovieIds(encodeHidden(ids))
        // Runs only after the hidden ids have been written.
        onDone()
    }

    private companion object
}
