/*
 * Unregisters a network callback from the connectivity manager when the Compose effect returning
 * this object is disposed.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/** Unregisters the network callback on dispose. */
class NetworkCallbackDisposer(
    private val disposeScope: DisposableEffectScope,
    private val manager: android.net.ConnectivityManager?,
    private val callback: NetworkTickCallback,
) : DisposableEffectResult {

    override fun dispose() {
        // A null manager skips the call, and any exception thrown while unregistering is swallowed
        // by runCatching.
        runCatching { manager?.unregisterNetworkCallback(callback) }
    }
}
