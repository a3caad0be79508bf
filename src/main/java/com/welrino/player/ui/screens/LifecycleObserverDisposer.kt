/*
 * Detaches a lifecycle observer from its owner's lifecycle when the Compose effect returning this
 * object is disposed, so the observer stops getting events.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Removes the screen's lifecycle observer on dispose. */
class LifecycleObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
