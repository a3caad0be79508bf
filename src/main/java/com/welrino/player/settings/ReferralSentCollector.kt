/*
 * Reads REFERRAL_SENT as an Int from each Preferences value and emits true only when it equals 1,
 * so an unset key gives false.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReferralSentCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val stored = ((value as Preferences)[SettingsStore.Keys.REFERRAL_SENT] as Int?) ?: 0
        downstream.emit(stored == 1)
    }
}
