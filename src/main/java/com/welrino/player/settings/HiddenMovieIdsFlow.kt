/*
 * Exposes the hidden movie id string as a flow, passing each source snapshot through
 * HiddenMovieIdsCollector without removing repeated values.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Persistent hidden movie ids. */
class HiddenMovieIdsFlow(private val source: Flow<Preferences>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(HiddenMovieIdsCollector(collector))
    }
}
