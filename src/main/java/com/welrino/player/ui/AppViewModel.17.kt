package com.welrino.player.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrino.player.announce.ByoInfo
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.repo.PlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {
    private val repo = PlaylistRepository(app)

    /** Background loop, every 20s: (1) due reminders → _reminderDue; (2) scheduled
     *  recordings → record now if start reached and no recording is running. */
    @Volatile private var reminderLoopStarted = false
    fun startReminderLoop() {
        if (reminderLoopStarted) return
        reminderLoopStarted = true
        viewModelScope.launch {
            while (true) {
                // The delay comes first, so the first check happens 20s after the start.
                kotlinx.coroutines.delay(20_000)
                val now = System.currentTimeMillis()
                // --- reminders: due within 30s → signal the UI ---
                val rs = parseReminders(settings.reminders.first())
                if (rs.isNotEmpty()) {
                    // A reminder is due from 30s before its start until 10 min after it. With now
                    // = 1,000,000, any start between 400,000 and 1,030,000 counts.
                    val due = rs.filter { it.startMs <= now + 30_000 && it.startMs >= now - 600_000 }
                        .minByOrNull { it.startMs }
                    // Only one reminder is shown at a time. While one is pending, due entries stay
                    // stored and are dropped only once they are over 10 min old.
                    if (due != null && _reminderDue.value == null) {
                        _reminderDue.value = due  // 前台 UI 通知
                        // Removes by stream URL and start together, so exact duplicates go in one
                        // pass.
                        writeReminders(rs.filterNot { it.streamUrl == due.streamUrl && it.startMs == due.startMs })
                    } else {
                        val keep = rs.filter { it.startMs >= now - 600_000 }
                        if (keep.size != rs.size) writeReminders(keep)
                    }
                }
                // --- scheduled recordings: start reached → record now ---
                val srs = parseScheduledRecs(settings.scheduledRecs.first())
                if (srs.isNotEmpty()) {
                    // A recording fires once its start is reached and up to 5 min late; later
                    // entries are pruned below.
                    val due = srs.filter { it.startMs <= now && it.startMs >= now - 300_000 }
                        .minByOrNull { it.startMs }
                    if (due != null) {
                        // If a recording is already running, the entry stays and is retried every
                        // tick until it is 5 min stale.
                        if (com.welrino.player.player.RecordingManager.current.value == null) {  // 无进行中的录制才录
                            val ch = com.welrino.player.data.db.ChannelEntity(0L, -1L, due.channelKey, due.name, due.streamUrl, "")
                            recordNow(ch, due.durationMs)
                            writeScheduledRecs(srs.filterNot { it.streamUrl == due.streamUrl && it.startMs == due.startMs })
                        }
                        // 忙则本轮跳过（保持排程），下次再试
                    } else {
                        val keep = srs.filter { it.startMs >= now - 300_000 }
                        if (keep.size != srs.size) writeScheduledRecs(keep)
                    }
                }
            }
        }
    }

    /** MAC 变化，或 收藏 / 自定义分组 / 用户分类 / 继续观看 任一变化 → 设备同步。*/
    private var syncStarted = false
    fun startSync() {
        if (syncStarted) return; syncStarted = true
        viewModelScope.launch { settings.activationMac.collectLatest { mac ->
            if (mac.isNotBlank()) launch { doSyncDevice() } } }
        viewModelScope.launch {
            // combine waits for all four flows to emit once. Each later change restarts the sync.
            combine(favorites, customGuide, repo.observeUserCategories(), settings.continueWatchingJson) { fav, guide, cats, cw ->
                listOf(fav, guide, cats, cw) }.collectLatest { launch { doSyncDevice() } }
        }
    }

    fun stopRecording() { com.welrino.player.player.RecordingManager.stop(getApplication()) }

    private val _creds = MutableStateFlow<Pair<String, String>?>(null)
    /** (username, password) parsed from the first channel's stream URL (cached). */
    fun streamCreds(): Pair<String, String>? {
        _creds.value?.let { return it }
        // Only a non-null result is cached; a failed parse is retried on the next call.
        return extractCreds(channels.value.firstOrNull()?.streamUrl)?.also { _creds.value = it }
    }

    // Captures the numeric stream id from a channel's stream URL
    private val catchupIdRegex = Regex("""stream=(\d+)""")
    fun streamIdOf(ch: ChannelEntity): String? = catchupIdRegex.find(ch.streamUrl)?.groupValues?.getOrNull(1)

    // --- BYO registration info ---

    /** Submit the BYO info form. Resolves to true on success. */
    fun submitByoInfo(name: String, phone: String, email: String, location: String, onDone: (Boolean) -> Unit): Job =
        viewModelScope.launch {
            val req = _byoInfoNeeded.value
            val user = streamCreds()?.first ?: req?.username ?: ""
            // A thrown error counts as failure, and the request stays pending.
            val ok = runCatching {
                ByoInfo.submit(req?.base.orEmpty(), user, name.trim(), phone.trim(), email.trim(),
                    ByoInfo.deviceLabel(), location.trim(), deviceMac())
            }.getOrDefault(false)
            if (ok) _byoInfoNeeded.value = null
            onDone(ok)
        }

    /** Runs a device sync in the view model scope. */
    fun syncDevice(): Job = viewModelScope.launch { doSyncDevice() }

}
