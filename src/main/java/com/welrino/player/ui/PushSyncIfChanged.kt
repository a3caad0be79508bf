/*
 * Pushes sync under the activation MAC after a 2.5-second wait, unless the signature equals
 * lastSyncedSig or the MAC is blank.
 */
package com.welrino.player.ui

import kotlinx.coroutines.flow.first

suspend fun AppViewModel.pushSyncIfChanged(sig: String) {
        if (sig == lastSyncedSig) return
        kotlinx.coroutines.delay(2500)
        val mac = settings.activationMac.first()
        if (mac.isBlank()) return
        runCatching { pushSync(mac) }
    }
