package com.welrino.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.settings.SettingsStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Each setter returns the launched Job at once. Writes run in viewModelScope and are cancelled
 * when the ViewModel is cleared.
 */
class AppViewModel(
    private val repo: PlaylistRepository,
    val settings: SettingsStore,
) : ViewModel() {

    /**
     * A rendezvous channel: send suspends until a collector takes the message, and each message
     * goes to only one collector. With none collecting, the sending coroutine waits until
     * viewModelScope is cancelled.
     */
    private val _messages = Channel<String>()
    private val _parentalUnlocked = MutableStateFlow(false)

    @Volatile var lineupFocusNetwork: String? = null

    // -- Settings --
    fun setPlaybackSpeed(value: Float) = viewModelScope.launch { settings.setPlaybackSpeed(value) }
    fun setGuideDensity(value: String) = viewModelScope.launch { settings.setGuideDensity(value) }
    fun setGuideSort(value: String) = viewModelScope.launch { settings.setGuideSort(value) }
    fun setMasterLineup(on: Boolean) = viewModelScope.launch { settings.setMasterLineup(on) }
    fun setCombineAll(on: Boolean) = viewModelScope.launch { settings.setCombineAll(on) }
    fun setKidsMode(on: Boolean) = viewModelScope.launch { settings.setKidsMode(on) }
    fun setHomeSection(key: String, on: Boolean) = viewModelScope.launch {
        settings.setHomeSection(key, on)
    }
    fun setMergeCategories(on: Boolean) = viewModelScope.launch { settings.setMergeCategories(on) }
    fun setParentalEnabled(on: Boolean) = viewModelScope.launch {
        settings.setParentalEnabled(on)
        // Any change to the parental switch locks again.
        _parentalUnlocked.value = false
        reportParental()
    }
    fun setParentalPin(pin: String) = viewModelScope.launch {
        settings.setParentalPin(pin); reportParental()
    }
    fun setOwnerKey(key: String) = viewModelScope.launch { settings.setOwnerKey(key) }

    // -- Playlist management --
    fun setPlaylistEnabled(id: Long, enabled: Boolean) = viewModelScope.launch {
        repo.setPlaylistEnabled(id, enabled)
        // Sent only after the repository call returns, so a throwing update posts no message.
        _messages.send(
            if (enabled) "Playlist turned on."
            else "Playlist turned off — its channels, movies and series won't show until you turn it back on."
        )
    }
    fun setPlaylistAutoRefresh(id: Long, mode: String) = viewModelScope.launch {
        repo.setAutoRefresh(id, mode)
    }
}
