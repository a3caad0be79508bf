/*
 * Turns an upstream Preferences flow into a Boolean flow by routing every emission through a
 * ReferralSentCollector that wraps the caller's collector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReferralSentFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReferralSentCollector(collector))
    }
}
