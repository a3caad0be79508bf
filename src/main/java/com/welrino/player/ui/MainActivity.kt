package com.welrino.player.ui

import android.Manifest
import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Rational
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.welrino.player.player.PipController
import com.welrino.player.ui.theme.WelriNoTheme
import com.welrino.player.util.isTvDevice

/** The app's only activity: the whole UI is [AppRoot]; picture-in-picture goes through [PipController]. */
class MainActivity : ComponentActivity() {

    // The answer is not kept: PhoneNotifier checks the permission each time it posts.
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onBooleanResult(granted) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Picture-in-picture is offered on phones only (not a TV, smallest width under 600 dp).
        PipController.INSTANCE.setPhone(!isTvDevice(this) && resources.configuration.smallestScreenWidthDp < 600)
        PipController.INSTANCE.setRequestEnter { handleAction() }
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        setContent { WelriNoTheme { AppRoot() } }
    }

    private fun onBooleanResult(granted: Boolean) = Unit

    /** PipController's request to enter picture-in-picture, with the video's 16:9 frame. */
    private fun handleAction() {
        if (Build.VERSION.SDK_INT >= 26) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
        }
    }

    // Leaving the app (Home, recents) while a video plays shrinks it into a window; enter() does nothing otherwise.
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        PipController.INSTANCE.enter()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        PipController.INSTANCE.inPip.value = isInPictureInPictureMode
    }
}
