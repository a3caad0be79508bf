/*
 * Exposes an upstream Preferences flow as a String flow by collecting it through a
 * SearchHistoryCollector that wraps each caller's collector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchHistoryFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SearchHistoryCollector(collector))
    }
}
