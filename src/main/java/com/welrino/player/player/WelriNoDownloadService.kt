package com.welrino.player.player

import android.app.Notification

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler

import com.welrino.player.R

/**
 * App-local DownloadService that keeps downloads running in the foreground.
 * Delegates to DownloadCenter (single manager) and uses media3's progress notification.
 */
class WelriNoDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    "welrino_downloads",
    R.string.download_channel_name,
    0 // no channel description
) {
    companion object {
        /**
         * Must not be 0, which DownloadService treats as no foreground notification.
         */
        const val FOREGROUND_NOTIFICATION_ID = 7312
    }

    /**
     * This is the same DownloadCenter.manager call DownloadTracker uses, so the tracker sees this
     * service's downloads.
     */
    override fun getDownloadManager(): DownloadManager = DownloadCenter.manager(this)

    // No scheduler: queued downloads resume when the service is started again.
    override fun getScheduler(): Scheduler? = null

    // Reuse media3's progress notification for the foreground service.
    override fun getForegroundNotification(
        downloads: List<Download>,
        notMetRequirements: Int
    ): Notification = DownloadCenter.notificationHelper(this).buildProgressNotification(
        this, android.R.drawable.stat_sys_download, null,
        if (downloads.isEmpty()) null else "Downloading for offline",
        downloads, notMetRequirements
    )
}
