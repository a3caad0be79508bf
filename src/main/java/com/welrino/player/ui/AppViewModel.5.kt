package com.welrino.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.data.repo.PlaylistRepository
import java.net.URLEncoder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppViewModel(private val repo: PlaylistRepository) : ViewModel() {
    val _messages = Channel<String>(Channel.BUFFERED)

    // ---- catalogue / navigation state ----
    val _selectedPlaylistId = MutableStateFlow<Long?>(null)

    // ---- parental gate ----
    val parentalEnabled = settings.parentalEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val _parentalUnlocked = MutableStateFlow(false)

    /** True until the parental lock has been lifted this session. */
    fun adultLocked(): Boolean = !_parentalUnlocked.value

    /** Adult content is visible when parental control is off or has been unlocked. */
    fun adultVisible(): Boolean = !parentalEnabled.value || _parentalUnlocked.value

    // ---- playlists ----
    fun addRemotePlaylist(name: String, url: String, location: String, onDone: (Boolean) -> Unit) = viewModelScope.launch {
        val res = repo.addRemotePlaylist(name.trim(), url.trim(), location.trim())
        when (res) {
            is PlaylistRepository.LoadResult.Ok -> {
                // The new playlist is selected before onDone runs, so the callback sees it.
                _selectedPlaylistId.value = res.playlistId
                _messages.send("Playlist added successfully.")
                refreshAnnouncement()
                onDone(true)
            }
            is PlaylistRepository.LoadResult.Error -> {
                _messages.send(res.message)
                onDone(false)
            }
        }
    }

    // ----- Xtream-Codes accounts (server + credentials), added as an M3U playlist URL -----
    fun addXtream(name: String, server: String, user: String, pass: String, location: String, onDone: (Boolean) -> Unit) {
        var base = server.trim().trimEnd('/')
        if (base.isNotBlank() && !base.startsWith("http://") && !base.startsWith("https://")) base = "http://$base"
        // Each query value is URL-encoded, so an '&', '=' or space in the user, password or server
        // cannot break the query string.
        val url = "https://player-service.example/api/player/get.php?username=${URLEncoder.encode(user.trim(), "UTF-8")}&password=${URLEncoder.encode(pass.trim(), "UTF-8")}&base=${URLEncoder.encode(base, "UTF-8")}&mac=${URLEncoder.encode(deviceMac(), "UTF-8")}&type=m3u_plus&output=ts"
        // A blank name falls back to "IPTV".
        addRemotePlaylist(name.ifBlank { "IPTV" }, url, location, onDone)
    }

    // ----- Guide: categories + named guide sources -----
    fun addGuideCategory(name: String) = viewModelScope.launch {
        val n = name.trim(); if (n.isNotBlank()) { repo.addGuideCategory(n) }
    }
    fun addEpg(name: String, url: String) = viewModelScope.launch {
        // A failed guide refresh is swallowed, so the source stays added after the message is
        // sent.
        repo.addEpgSource(name.trim(), url.trim()); _messages.send("EPG added. Loading guide…"); runCatching { repo.refreshAllEpg() }
    }

    // ----- Custom guide groups -----
    fun addToCustomGuide(channel: ChannelEntity, category: String, displayName: String) = viewModelScope.launch {
        repo.addToGuide(channel, category, displayName)
        // The "My Channels" fallback only affects the message; the category is passed to the
        // repository untrimmed.
        _messages.send("Added to Custom → ${category.trim().ifBlank { "My Channels" }}")
    }
    // Catalog movie → Custom guide, stored as a movie entry.
    fun addMovieToCustomGuide(movie: WelriNoCatalog.Movie, category: String) = viewModelScope.launch {
        repo.addMovieToGuide(movie.id, movie.name, movie.playUrl, movie.icon.takeIf { it.isNotBlank() }, category)
        _messages.send("Added to Custom → ${category.trim().ifBlank { "My Movies" }}")
    }
    // Playlist channel → Custom guide, stored as a movie entry.
    fun addVodToCustomGuide(channel: ChannelEntity, category: String) = viewModelScope.launch {
        repo.addMovieToGuide(channel.channelKey, channel.name, channel.streamUrl, channel.logoUrl?.takeIf { it.isNotBlank() }, category)
        _messages.send("Added to Custom → ${category.trim().ifBlank { "My Movies" }}")
    }

    val reminders = settings.reminders.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /** Adds a reminder for a programme on a channel; one with the same stream and start time is not added twice. */
    fun addReminder(ch: ChannelEntity, title: String, startMs: Long) = viewModelScope.launch {
        // Reads the stored value rather than reminders.value, which holds "" until the first
        // emission arrives.
        val list = parseReminders(settings.reminders.first()).toMutableList()
        // Duplicates are matched on stream URL and start time only, not on channel key or title.
        if (list.any { it.streamUrl == ch.streamUrl && it.startMs == startMs }) return@launch
        list.add(Reminder(ch.channelKey, ch.streamUrl, ch.name, ch.logoUrl.orEmpty(), title, startMs))
        writeReminders(list)
        // trySend does not suspend; if the buffer is full, this message is dropped.
        _messages.trySend("Reminder set — we'll let you know when it starts.")
    }

}
