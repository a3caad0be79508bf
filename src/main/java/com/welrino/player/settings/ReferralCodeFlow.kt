/*
 * Emits the stored referral code string once per upstream Preferences snapshot, without skipping
 * unchanged values.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReferralCodeFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { prefs: Preferences ->
            val s: String = prefs[SettingsStore.Keys.REFERRAL_CODE] ?: ""
            collector.emit(s)
        }
    }
}
