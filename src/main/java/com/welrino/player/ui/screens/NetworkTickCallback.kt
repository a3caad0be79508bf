package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableIntState

/**
 * При каждом появлении сети увеличиваем netTick.
 * Увеличение выполняется в главном потоке через Handler.
 */
class NetworkTickCallback(
    private val main: android.os.Handler,
    private val netTick: MutableIntState
) : android.net.ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: android.net.Network) {
        // onAvailable runs off the main thread; reading and writing netTick inside one post keeps
        // increments from interleaving.
        main.post { setNetTick(netTick, getNetTick(netTick) + 1) }
    }
}
