/*
 * Exposes the home migration flag as a Boolean flow, sending each source snapshot through
 * HomeMigratedCollector without removing repeated values.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Home migration flag. Default `false`.
 */
class HomeMigratedFlow(private val source: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(HomeMigratedCollector(collector))
    }
}
