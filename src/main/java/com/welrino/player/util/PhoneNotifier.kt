/*
 * Posts account announcements as phone notifications on the channel that ensureChannel creates;
 * callers should create the channel before notify, because on Android 8 and later a post to a
 * channel id that was never created is not shown. notify stops early when the Android 13
 * notification permission is missing. It then maps severity to a tint and wraps the app's launch
 * intent so that a tap opens the app.
 */
package com.welrino.player.util

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.welrino.player.R
import com.welrino.player.announce.Announcement

/**
 * Phone notifications for account announcements, on their own channel. The notification is
 * tinted by severity and opens the app when tapped.
 */
object PhoneNotifier {
    /**
     * Both methods use this id; NoticeWorkerTest asserts that posted notifications carry it.
     */
    private const val CHANNEL_ID = "welrino_notices"

    fun ensureChannel(ctx: Context) {
        NotificationManagerCompat.from(ctx).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("Account messages")
                .build()
        )
    }

    fun notify(ctx: Context, notice: Announcement) {
        // Without the permission (Android 13+) the post would be dropped anyway.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return
        // Any other severity, including a missing or misspelt one such as "critical", gets the
        // info tint.
        val color = when (notice.severity) {
            "urgent" -> R.color.notice_urgent
            "warning" -> R.color.notice_warning
            else -> R.color.notice_info
        }
        // This is null when the package has no launch intent; the notification is then still
        // posted, and a tap only dismisses it.
        val open = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)?.let {
            // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on. Request code 0
            // with FLAG_UPDATE_CURRENT makes every notice share one PendingIntent.
            PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val n = NotificationCompat.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setColor(ContextCompat.getColor(ctx, color))
            .setContentTitle(notice.title.ifBlank { ctx.getString(R.string.app_name) })
            .setContentText(notice.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notice.message))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The announcement id's hash is the notification id, so reposting the same announcement
        // replaces the shown one instead of stacking a second.
        NotificationManagerCompat.from(ctx).notify(notice.id.hashCode(), n)
    }
}
