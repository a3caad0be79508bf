/*
 * Turns a DataStore Preferences flow into a String flow: each collect subscribes to the source
 * anew and feeds every value to a RemindersCollector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemindersFlow(private val source: Flow<Preferences>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(RemindersCollector(collector))
    }
}
