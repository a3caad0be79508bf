/*
 * Shows one drawable at a fixed 300 by 200 dp, centered on the full screen, while a keyed effect
 * waits 1200 ms before handing control back through the callback.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welrino.player.R
import kotlinx.coroutines.delay

/** Splash screen showing the wordmark, then calling [onDone] after a short delay. */
@Composable
fun SplashScreen(onDone: () -> Unit) {
    // Keying on Unit starts the timer once each time the screen enters composition, so
    // recompositions do not restart it; if the screen leaves composition before 1200 ms, the
    // coroutine is cancelled and onDone is never called.
    LaunchedEffect(Unit) { delay(1200); onDone() }
Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Image(
            painterResource(R.drawable.welrino_wordmark),
            contentDescription = "ACMEPLAY",
            modifier = Modifier.width(300.dp).height(200.dp),
        )
    }
}
