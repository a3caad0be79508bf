package com.welrino.player.update

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.WelriNoApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.Stubs

/** J37 self-update: check, download and verify, install through the FileProvider. */
@RunWith(AndroidJUnit4::class)
class UpdateManagerTest {

    private val app = ApplicationProvider.getApplicationContext<WelriNoApp>()

    @Before
    fun startStubs() = Stubs.start()

    @Test
    fun findsNewerVersionVerifiesDownloadAndInstalls() = runBlocking {
        val info = UpdateManager.checkForUpdate()!!
        assertEquals(265, info.versionCode)
        assertEquals("https://playerapp.example/app/welrino-265.apk", info.apkUrl)

        val wrong = UpdateManager.downloadAndVerify(app, info.copy(sha256 = "0".repeat(64))) {}
        assertTrue(wrong.toString(), (wrong as UpdateManager.DownloadResult.Error).message.contains("checksum"))
        assertFalse(app.cacheDir.resolve("playerapp-update.apk").exists())
        // Only the host differs from the offered URL, and the result must still be an Error.
        val foreign = UpdateManager.downloadAndVerify(app, info.copy(apkUrl = "https://app.example/app/welrino-265.apk")) {}
        assertTrue(foreign is UpdateManager.DownloadResult.Error)

        var progress = 0f
        // The callback keeps only its last value, so the assertion below checks that progress ends
        // at exactly 1.
        val ok = UpdateManager.downloadAndVerify(app, info) { progress = it }
        val file = (ok as UpdateManager.DownloadResult.Ok).file
        assertTrue(file.length() > 0)
        assertEquals(1f, progress)

        UpdateManager.installApk(app, file)
        // nextStartedActivity pops the intent that installApk started. The APK lives in the app's
        // private cache, so the viewer gets a content URI with a read grant rather than a file
        // path.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.welrino.player.fileprovider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
