/*
 * Exposes the master lineup flag as a Boolean flow, sending each source snapshot through
 * MasterLineupCollector without removing repeated values.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Master lineup flag. Default **true**.
 */
class MasterLineupFlow(private val source: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MasterLineupCollector(collector))
    }
}
