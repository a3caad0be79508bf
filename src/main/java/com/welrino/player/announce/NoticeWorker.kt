package com.welrino.player.announce

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.welrino.player.settings.SettingsStore
import com.welrino.player.util.PhoneNotifier
import com.welrino.player.util.isTvDevice
import kotlinx.coroutines.flow.first

/**
 * Phone push for a newly-pushed account message: fetches the current
 * announcement, compares its id with the last one notified (persisted in
 * SettingsStore, since workers share no memory with the Activity), and on a
 * different id posts a phone notification and records that id.
 */
class NoticeWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A TV has no phone counterpart to hear this on.
        if (isTvDevice(applicationContext)) return Result.success()

        // Any failure here, including settings reads, is swallowed and the worker still reports
        // success.
        runCatching {
            val settings = SettingsStore(applicationContext)
            // Blank stored values are passed as null, not as empty strings.
            val stream = settings.streamUser.first().ifBlank { null }
            val mac = settings.activationMac.first().ifBlank { null }
            val exp = settings.lastExp.first().ifBlank { null }

            // No current announcement means nothing is notified and the stored id is left
            // unchanged.
            val notice = AnnouncementManager.fetch(exp, stream, mac) ?: return@runCatching
            val id = notice.id
            val prev = settings.notifiedNoticeId.first()
            // Notify only for an id not already notified on this install.
            if (id != prev) {
                PhoneNotifier.notify(applicationContext, notice)
                // The id is recorded after notifying, so if this write fails, the next cycle
                // notifies again.
                settings.setNotifiedNoticeId(notice.id)
            }
        }
        // Never fail/retry — a missed tick is caught by the next cycle.
        return Result.success()
    }

    companion object {
        const val UNIQUE_NAME = "welrino_notice_poll"
    }
}
