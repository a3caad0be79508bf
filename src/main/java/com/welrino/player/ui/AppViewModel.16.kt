package com.welrino.player.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.PanelDirect
import com.welrino.player.data.repo.PlaylistRepository
import com.welrino.player.settings.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel : ViewModel() {

    private val repo = PlaylistRepository.get()
    val settings = SettingsStore(WelrinoApp.instance)

    // Every two minutes, while the panel is degraded: refresh gateway playlists whose degraded
    // user answers healthy again, and stop marking users that no gateway playlist uses anymore.
    @Volatile private var panelRecoveryStarted = false
    fun startPanelRecoveryLoop() {
        // Later calls return here, so only one recovery loop runs. It ends when viewModelScope is
        // cancelled.
        if (panelRecoveryStarted) return
        panelRecoveryStarted = true
        viewModelScope.launch {
            while (true) {
                delay(2 * 60_000L)
                // The first check comes two minutes after start. While the panel is healthy, the
                // loop only sleeps.
                if (!PanelDirect.degraded.value) continue
                val stillDegraded = PanelDirect.degradedUsers()
                val gateways = playlists.value
                    .filter { !it.isLocalFile && PanelDirect.isGatewayUrl(it.source) }
                for (p in gateways) {
                    // Users are compared in lowercase. Playlists whose source gives no credentials
                    // are skipped.
                    val u = PanelDirect.credsOf(p.source)?.second?.lowercase() ?: continue
                    if (u !in stillDegraded) continue
                    // The check runs on the IO dispatcher so viewModelScope's main thread is not
                    // blocked.
                    val healthy = withContext(Dispatchers.IO) { PanelDirect.healthy(p.source) }
                    // A failed refresh is swallowed so one playlist cannot end the loop.
                    if (healthy) runCatching { repo.refreshPlaylist(p.id) }
                }
                // Users not used by any of the gateway playlists above are no longer degraded.
                val activeUsers = gateways
                    .mapNotNull { PanelDirect.credsOf(it.source)?.second?.lowercase() }
                    .toSet()
                // Only users from the snapshot taken before the refreshes are cleared.
                stillDegraded.filter { it !in activeUsers }.forEach { PanelDirect.markDegraded(it, false) }
            }
        }
    }

    @Volatile private var deviceSyncLoopStarted = false

    var requestedGuideChannels: List<ChannelEntity>? = null
    var requestedGuideTitle: String? = null
    var requestedCategory: String? = null

    fun startDeviceSyncLoop() {
        if (deviceSyncLoopStarted) return
        deviceSyncLoopStarted = true
        viewModelScope.launch {
            doSyncDevice()
            // Sync once at start, then every two minutes.
            while (true) { delay(120_000L); doSyncDevice() }
        }
    }

    fun setStartOn(value: String) = viewModelScope.launch { settings.setStartOn(value) }
    fun setVideoQuality(value: Int) = viewModelScope.launch { settings.setVideoQuality(value) }

    /**
     * The saved recents are trimmed right away to match the new limit.
     */
    fun setRecentLimit(value: Int) =
        viewModelScope.launch { settings.setRecentLimit(value); repo.trimRecents(value) }

    fun setSmartNames(on: Boolean) = viewModelScope.launch { settings.setSmartNames(on) }

    fun setReferralCode(code: String) = viewModelScope.launch {
        settings.setReferralCode(code)
    }
}
