/*
 * Turns a DataStore Preferences flow into a Boolean flow: each collect starts its own collection
 * of the source and passes every value through a MergeCategoriesCollector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MergeCategoriesFlow(private val source: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MergeCategoriesCollector(collector))
    }
}
