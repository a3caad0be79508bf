/*
 * Turns an upstream Preferences flow into a Float flow by routing every emission through a
 * PlaybackSpeedCollector that wraps the caller's collector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaybackSpeedFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(PlaybackSpeedCollector(collector))
    }
}
