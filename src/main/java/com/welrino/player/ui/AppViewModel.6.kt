package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.settings.SettingsStore
import com.welrino.player.update.AppLicense
import com.welrino.player.util.AccessGuard
import com.welrino.player.util.ReferralTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {

    @Volatile
    private var accessBlocked = false

    internal val repo: PlaylistRepository
    val settings: SettingsStore

    internal val _messages: Channel<String>
    internal val _selectedPlaylistId = MutableStateFlow<Long?>(null)

    val scheduledRecs: StateFlow<String>
    private val catalogBase: StateFlow<String?>

    private val _appLicensed = MutableStateFlow<Boolean?>(null)

    // Service-side block for this device; null = no block. Cleared on activation.
    private val _serviceBlocked = MutableStateFlow<String?>(null)

    // Catch-up windows (days) per stream id
    private val _catchup = MutableStateFlow<Map<String, Int>>(emptyMap())

    // Streaming credentials of the activated service, set from the activation flow.
    internal val _creds = MutableStateFlow<Pair<String, String>?>(null)
    private val creds: StateFlow<Pair<String, String>?>

    private val _accessBlock = MutableStateFlow<String?>(null)

    // Starts a signup through AccessGuard with the trimmed contact details and reports
    // the returned pair to onResult.
    fun byoSignupStart(
        name: String,
        phone: String,
        email: String,
        plan: String,
        onResult: (String, String) -> Unit
    ): Job {
        return viewModelScope.launch {
            val (first, second) = AccessGuard.start(deviceMac(), name.trim(), phone.trim(), email.trim(), plan)
            onResult(first, second)
        }
    }

    // Checks whether this MAC is assigned to a service. onResult(activated, unassigned).
    fun checkActivation(
        mac: String,
        onResult: (activated: Boolean, unassigned: Boolean) -> Unit
    ): Job {
        return viewModelScope.launch {
            when (val result = repo.checkDeviceActivation(mac)) {
                is PlaylistRepository.LoginResult.Ok -> {
                    // A successful activation clears every block flag and the stored AccessGuard
                    // state, so an earlier block does not outlive the new assignment.
                    _selectedPlaylistId.value = result.playlistId
                    settings.setActivationMac(mac)
                    accessBlocked = false
                    _accessBlock.value = null
                    _serviceBlocked.value = null
                    AccessGuard.clear(getApplication<Application>())
                    val lastPrimaryCreds = repo.lastPrimaryCreds
                    // Stored credentials are replaced only when the repository holds primary ones;
                    // otherwise the previous credentials stay in place.
                    if (lastPrimaryCreds != null) {
                        _creds.value = lastPrimaryCreds
                        settings.setStreamCreds(lastPrimaryCreds.first, lastPrimaryCreds.second)
                    }
                    // A blank expiry leaves the stored expiry unchanged instead of overwriting it
                    // with an empty value.
                    if (result.expiresAt.isNotBlank()) {
                        settings.setLastExp(result.expiresAt)
                    }
                    _messages.send("Activated! Welcome to ${result.serviceName}.")
                    refreshAnnouncement()
                    // Referral reporting is best-effort; failures are ignored.
                    runCatching { ReferralTracker.report(settings, null, mac) }
                    onResult(true, false)
                }
                is PlaylistRepository.LoginResult.Error -> {
                    // NOT_ASSIGNED posts no message and is reported as unassigned; every other
                    // error message is sent to _messages and reported as a plain failure.
                    if (result.message == "NOT_ASSIGNED") {
                        onResult(false, true)
                        return@launch
                    }
                    _messages.send(result.message)
                    onResult(false, false)
                }
            }
        }
    }

    // ── Scheduled recordings ──────────────────────────────────────────────────
    fun cancelScheduledRec(streamUrl: String, startMs: Long): Job {
        return viewModelScope.launch {
            val current = parseScheduledRecs(settings.scheduledRecs.first())
            // Every entry matching both URL and start time is removed; with no match the list is
            // written back unchanged.
            writeScheduledRecs(current.filterNot { it.streamUrl == streamUrl && it.startMs == startMs })
        }
    }

    // ── Hidden categories per scope ───────────────────────────────────────────
    suspend fun catHiddenOnce(scope: String): List<String> = repo.hiddenCategoryNamesOnce(scope)

    suspend fun catSectionCategories(section: String): List<String> {
        // Without credentials the catalog is not queried. Any section other than "movies" or
        // "series" also yields an empty list.
        val c = creds.value ?: return emptyList()
        val (u, p) = c
        return when (section) {
            "movies" -> WelriNoCatalog.vodCategories(u, p, catalogBase.value)
            "series" -> WelriNoCatalog.seriesCategories(u, p, catalogBase.value)
            else -> emptyList()
        }
    }

    fun catSave(scope: String, names: List<String>, onDone: () -> Unit): Job {
        return viewModelScope.launch {
            repo.setHiddenCategories(scope, names)
            // onDone runs only after the hidden categories have been stored.
            onDone()
        }
    }

    // ── Catch-up availability ─────────────────────────────────────────────────
    fun catchupDaysFor(ch: ChannelEntity): Int {
        // A channel without a stream id, or with an id absent from the map, reports 0 days.
        val id = streamIdOf(ch) ?: return 0
        return _catchup.value[id] ?: 0
    }

    /**
     * A stream id mapped to 0 days still counts as having catch-up here, while catchupDaysFor
     * returns 0 for it.
     */
    fun channelHasCatchup(ch: ChannelEntity): Boolean = streamIdOf(ch)?.let { it in _catchup.value } ?: false

    // ── Licence re-check ──────────────────────────────────────────────────────
    fun checkAppLicense(): Job {
        return viewModelScope.launch {
            // _appLicensed stays null, meaning unknown, until this check returns.
            _appLicensed.value = AppLicense.check(deviceMac())
        }
    }
}
