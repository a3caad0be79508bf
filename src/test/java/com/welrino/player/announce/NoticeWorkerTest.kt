/*
 * Checks that an announcement fetched for an expiry date near at hand is a renew warning, and that
 * the polled notice becomes exactly one phone notification. A second poll posts nothing because
 * the notice's id is stored in settings.
 */
package com.welrino.player.announce

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welrino.player.WelriNoApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.Stubs
import java.time.LocalDate

/** J38 notices: the banner's announcement and the polled notice posted once as a phone notification. */
@RunWith(AndroidJUnit4::class)
class NoticeWorkerTest {

    private val app = ApplicationProvider.getApplicationContext<WelriNoApp>()

    @Before
    fun startStubs() = Stubs.start()

    /**
     * Enqueues a one-off NoticeWorker and idles the main looper every 50 ms until it SUCCEEDS.
     * Work that ends FAILED is not caught early; it shows up only as the 20-second timeout.
     */
    private fun runNoticeWork() {
        val wm = WorkManager.getInstance(app)
        val req = OneTimeWorkRequest.from(NoticeWorker::class.java)
        wm.enqueue(req)
        val end = System.currentTimeMillis() + 20_000
        while (wm.getWorkInfoById(req.id).get()?.state != WorkInfo.State.SUCCEEDED) {
            if (System.currentTimeMillis() > end) throw AssertionError("notice work did not finish")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun noticeBecomesANotificationOnce() = runBlocking {
        // An expiry 10 days ahead must produce the "renew" warning, with that date in its text.
        val exp = LocalDate.now().plusDays(10).toString()
        val banner = AnnouncementManager.fetch(exp, "demo", null)!!
        assertEquals("renew", banner.id)
        assertEquals("warning", banner.severity)
        assertTrue(banner.message, exp in banner.message)

        // Without this grant, PhoneNotifier.notify returns early wherever the SDK level is 33 or
        // higher.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val settings = app.container.settings
        // The settings outlive a test in this process: start from this device and nothing notified.
        settings.setActivationMac("02:57:4C:00:00:02")
        // Clearing both stored values makes this run post as though for the first time.
        settings.setLastExp("")
        settings.setNotifiedNoticeId("")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val nm = shadowOf(manager)
        // Clears notifications from earlier tests, so that single() sees only this run's post.
        manager.cancelAll()

        runNoticeWork()
        val posted = nm.allNotifications.single()
        assertEquals("Channel list updated", posted.extras.getString("android.title"))
        assertEquals("welrino_notices", posted.channelId)
        // The notice's id is stored, which is what stops the repeat below.
        assertEquals("lineup-update", settings.notifiedNoticeId.first())

        // The same notice is not posted again.
        manager.cancelAll()
        runNoticeWork()
        assertTrue(nm.allNotifications.isEmpty())
    }
}
